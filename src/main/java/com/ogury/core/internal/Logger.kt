package com.ogury.core.internal

import android.util.Log

/** SDK logger: writes to the Android log under the tag "Ogury<source>/<tag>", e.g. "OguryADS/INTERNAL". */
object Logger {

    fun d(tag: LogTag, source: SourceTag, message: String) {
        Log.d(androidTag(tag, source), message)
    }

    fun e(tag: LogTag, source: SourceTag, message: String, throwable: Throwable? = null) {
        Log.e(androidTag(tag, source), message, throwable)
    }

    private fun androidTag(tag: LogTag, source: SourceTag): String = "Ogury$source/$tag"
}
