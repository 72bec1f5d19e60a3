package com.renlarix.sdk.logging

import com.renlarix.sdk.logDebug

/** Logs the outgoing HTTP requests the SDK starts or hands to a web page. */
object HttpRequestTracker {
    private const val LOG_TAG = "http"

    fun logHttpRequest(url: String) {
        logDebug("request: $url", LOG_TAG)
    }
}
