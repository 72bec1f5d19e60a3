package io.adn.sdk.internal.ui.common.design.view

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView

/**
 * WebView with the settings ad creatives need. HTML content is loaded with the asset host as its
 * base URL, so relative references (mraid.js) reach the client's asset loader.
 */
internal open class BaseWebView(context: Context) : WebView(context) {

    @SuppressLint("SetJavaScriptEnabled")
    fun setJavaScriptEnabled(enabled: Boolean) {
        settings.javaScriptEnabled = enabled
    }

    fun setZoomEnabled(enabled: Boolean) {
        settings.setSupportZoom(enabled)
        settings.builtInZoomControls = enabled
        settings.displayZoomControls = false
    }

    fun setFileAndContentAccessEnabled(enabled: Boolean) {
        settings.allowFileAccess = enabled
        settings.allowContentAccess = enabled
    }

    fun setAutoPlayMediaEnabled(enabled: Boolean) {
        settings.mediaPlaybackRequiresUserGesture = !enabled
    }

    fun loadUrlContent(url: String) {
        loadUrl(url)
    }

    fun loadHtmlContent(html: String) {
        loadDataWithBaseURL(HTML_BASE_URL, html, "text/html", "UTF-8", null)
    }

    private companion object {
        const val HTML_BASE_URL = "https://appassets.androidplatform.net/"
    }
}
