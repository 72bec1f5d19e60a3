package io.adn.sdk.internal.common.logger

import android.util.Log
import io.adn.sdk.BuildConfig

/**
 * SDK log output, all under one tag prefix.
 */
internal object Logger {
    private const val TAG_PREFIX = "ADN/"

    fun e(tag: String, throwable: Throwable) {
        Log.e(TAG_PREFIX + tag, throwable.message ?: throwable.toString(), throwable)
    }

    fun e(tag: String, message: String) {
        Log.e(TAG_PREFIX + tag, message)
    }

    fun i(tag: String, message: String) {
        Log.i(TAG_PREFIX + tag, message)
    }

    /**
     * Verbose internal traces, written only in debug builds or when logs are forced.
     */
    fun internal(tag: String, message: String) {
        if (BuildConfig.DEBUG || BuildConfig.FORCE_LOGS) Log.d(TAG_PREFIX + tag, message)
    }
}
