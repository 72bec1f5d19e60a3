/*
 * Hosts an ad creative in a transparent, non-zoomable WebView with JavaScript on, and suspends the
 * caller until the attached client reports the page as loaded or failed. load resets the client's
 * per-load state, picks URL or inline HTML loading, then waits on the client's load result flow,
 * while MRAID events are passed out through event. setupPlayableAnalytics belongs before load,
 * since it registers the bridge and the script the page needs from its start.
 */
package io.adn.sdk.internal.ui.common.mraid

import android.content.Context
import android.graphics.Color
import android.webkit.WebView
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import io.adn.sdk.internal.common.utils.isHttpUrl
import io.adn.sdk.internal.common.utils.isLocalFileUrl
import io.adn.sdk.internal.ui.common.design.view.BaseWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class MraidWebView(context: Context) : BaseWebView(context) {
    private val mraidWebViewClient = MraidWebViewClient(context)

    init {
        initializeWebView()
    }

    fun event(): SharedFlow<MraidWebViewEvent> = mraidWebViewClient.event

    fun setupPlayableAnalytics(script: String, bridge: PlayableAnalyticsBridge) {
        addJavascriptInterface(bridge, BRIDGE_NAME)
        // Where the platform can run scripts at document start, the script is registered for every
        // origin; otherwise the client evaluates it once when the next page starts.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
            WebViewCompat.addDocumentStartJavaScript(this, script, ALL_ORIGINS)
        } else {
            mraidWebViewClient.setInjectedScript(script)
        }
    }

    private fun initializeWebView() {
        // This switch is static, so it applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(false)
        setJavaScriptEnabled(true)
        setZoomEnabled(false)
        setFileAndContentAccessEnabled(false)
        setAutoPlayMediaEnabled(true)
        setBackgroundColor(Color.TRANSPARENT)
        webViewClient = mraidWebViewClient
    }

    suspend fun load(
        content: String,
        awaitHtmlLoadEvent: Boolean,
    ): Result<Unit> =
        withContext(Dispatchers.Main) {
            kotlin.runCatching {
                // Resetting the client first clears the previous load's latch, so this load's
                // outcome is not ignored.
                mraidWebViewClient.awaitHtmlLoadEvent(awaitHtmlLoadEvent)
                if (content.isHttpUrl() || content.isLocalFileUrl()) {
                    loadUrlContent(content)
                } else {
                    loadHtmlContent(content)
                }
                mraidWebViewClient.loadResult.filterNotNull().first()
            }.getOrElse { throwable ->
                Result.failure(throwable)
            }
        }
}
