/*
 * Holds one embedded-browser launch as an immutable value, from the target URL and policy to an
 * optional callback; the companion builds a copy with that callback set to null and every other
 * field kept.
 */
package com.vungle.ads.internal.embeddedbrowser

import com.vungle.ads.internal.util.LogEntry

internal data class BrowserRequest(
    val url: String,
    val policy: EmbeddedBrowserPolicy,
    val logEntry: LogEntry?,
    val source: BrowserSource,
    val requestedOrientation: Int,
    val onAppOpened: (() -> Unit)?,
) {
    /**
     * Lists every property, but labels the object Request rather than BrowserRequest.
     */
    override fun toString(): String =
        "Request(url=$url, policy=$policy, logEntry=$logEntry, source=$source, " +
            "requestedOrientation=$requestedOrientation, onAppOpened=$onAppOpened)"

    companion object {
        /**
         * Build a copy of [request] without its [BrowserRequest.onAppOpened] callback.
         */
        @JvmStatic
        fun copyWithoutCallback(request: BrowserRequest): BrowserRequest = BrowserRequest(
            url = request.url,
            policy = request.policy,
            logEntry = request.logEntry,
            source = request.source,
            requestedOrientation = request.requestedOrientation,
            onAppOpened = null,
        )
    }
}
