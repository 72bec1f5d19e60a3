/*
 * Thin wrappers over the Android log. The overloads taking an owner prefix the message with its
 * simple class name and log under the given tag or the default one.
 */
package com.renlarix.sdk

import android.util.Log

private const val DEFAULT_TAG = "RenlaRix"

fun logDebug(msg: String, tag: String) {
    Log.d(tag, msg)
}

fun logDebug(owner: Any, msg: String) {
    Log.d(DEFAULT_TAG, "${owner.javaClass.simpleName}: $msg")
}

fun logDebug(owner: Any, msg: String, tag: String) {
    Log.d(tag, "${owner.javaClass.simpleName}: $msg")
}

fun logError(msg: String, tag: String) {
    Log.e(tag, msg)
}
