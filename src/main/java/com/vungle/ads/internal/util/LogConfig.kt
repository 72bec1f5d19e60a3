package com.vungle.ads.internal.util

/**
 * Switches the SDK's debug logging; warnings and errors are always logged.
 */
object LogConfig {
    @JvmField
    @Volatile
    var enabled: Boolean = false
}
