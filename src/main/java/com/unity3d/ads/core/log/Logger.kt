/*
 * A one-method logger for errors, so a lambda can implement it.
 */
package com.unity3d.ads.core.log

fun interface Logger {
    fun error(message: String)
}
