package com.renlarix.sdk

import android.util.Log

/**
 * Reports exceptions the SDK caught and swallowed, so a failure inside the SDK never reaches the
 * host app but stays visible in the log.
 */
object StabilityHelper {
    private const val LOG_TAG = "RenlaRix"

    fun logException(owner: Any, e: Throwable) {
        val source = owner as? String ?: owner.javaClass.simpleName
        Log.w(LOG_TAG, "$source: ${e.javaClass.simpleName}: ${e.message}", e)
    }
}
