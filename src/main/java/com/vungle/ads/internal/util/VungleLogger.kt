/*
 * Wraps android.util.Log for the SDK: d, debug and log all end in d, which checks
 * LogConfig.enabled on each call, while w, warn and e always write.
 */
package com.vungle.ads.internal.util

import android.util.Log

/**
 * The SDK's logger over android.util.Log; debug messages only while [LogConfig.enabled].
 */
object VungleLogger {

    @JvmStatic
    fun d(tag: String, message: String) {
        // LogConfig.enabled is volatile, so a switch from another thread is seen on the next call.
        if (LogConfig.enabled) Log.d(tag, message)
    }

    @JvmStatic
    fun debug(tag: String, message: String) = d(tag, message)

    @JvmStatic
    fun log(tag: String, message: String) = d(tag, message)

    @JvmStatic
    fun w(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) = w(tag, message)

    @JvmStatic
    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
