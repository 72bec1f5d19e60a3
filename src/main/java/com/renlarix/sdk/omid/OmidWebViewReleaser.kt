package com.renlarix.sdk.omid

import android.webkit.WebView
import com.renlarix.sdk.concurrency.globalHandler
import com.renlarix.sdk.exception.safe

/**
 * Destroys a WebView that carried an OMID session only after a grace period, so the verification
 * scripts in it can still send the session-finished events.
 */
object OmidWebViewReleaser {
    const val RELEASE_DELAY_MS = 2_000L

    fun scheduleWebViewRelease(webView: WebView) {
        globalHandler.postDelayed({
            safe {
                webView.stopLoading()
                webView.webChromeClient = null
                webView.destroy()
            }
        }, RELEASE_DELAY_MS)
    }
}
