/*
 * Hosts one ad page. load stores the data and then navigates, and the page pulls that data back as
 * JSON through getLoadData. Each posted message is relayed to the owner. A render-process crash
 * sets an observable flag, and every insets change is pushed to the page as a safeArea event.
 */
package com.unity3d.ads.adplayer

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.WindowInsets
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient
import com.unity3d.ads.core.data.model.AdViewerLoadData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject

/**
 * The ad page's WebView. The page reads its load data and posts its messages through the
 * `adViewer` interface; messages are handed to [onMessage] on the main thread.
 */
class WebViewContainer(context: Context, private val onMessage: (String) -> Unit) {
    val webView = WebView(context)
    private val renderProcessGone = MutableStateFlow(false)
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var loadData: AdViewerLoadData? = null

    init {
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
                // Returning true reports the crash as handled, so the WebView does not take the
                // app process down; the flag stays true from then on.
                renderProcessGone.value = true
                return true
            }
        }
        webView.addJavascriptInterface(this, "adViewer")
        webView.setOnApplyWindowInsetsListener { view, insets ->
            webView.evaluateJavascript("window.dispatchEvent(new CustomEvent('safeArea', {detail: ${safeArea(insets, view.resources.displayMetrics.density)}}))", null)
            insets
        }
    }

    fun isRenderProcessGone(): StateFlow<Boolean> = renderProcessGone

    fun load(data: AdViewerLoadData) {
        // The data is stored before loadUrl so the page's first getLoadData call already finds it.
        loadData = data
        webView.loadUrl(data.webViewUrl)
    }

    @JavascriptInterface
    fun getLoadData(): String = loadData?.let {
        JSONObject()
            .put("adData", it.adData)
            .put("impressionConfiguration", it.impressionConfiguration)
            .put("adDataRefreshToken", it.adDataRefreshToken)
            .toString()
    } ?: "{}"

    @JavascriptInterface
    fun postMessage(message: String) {
        // JavaScript interface calls arrive off the main thread, and the owner's handler removes
        // and destroys the WebView, so the handler is posted to the main thread.
        mainHandler.post { onMessage(message) }
    }

    private fun safeArea(insets: WindowInsets, density: Float): JSONObject {
        // Corner radii are added only from API 31 and cutout entries only from API 28, so older
        // devices get an empty object; when keys repeat, toMap keeps the last value.
        val values = (if (Build.VERSION.SDK_INT >= 31) roundedCornerRadii(insets, density) else emptyList()) +
            (if (Build.VERSION.SDK_INT >= 28) regionRects("cutout", cutoutRects(insets.displayCutout, density)) else emptyList())
        return JSONObject(values.toMap())
    }
}
