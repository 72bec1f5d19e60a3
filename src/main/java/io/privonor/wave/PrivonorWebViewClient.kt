/*
 * Connects an ad WebView to the AdContainer held as bridge. Page loads and link taps go through
 * handleUrl, which turns mraid calls, store links and tapped links into callback calls and
 * otherwise lets the WebView load the page itself. Requests for mraid.js are answered from the
 * bundled asset. A finished page gets its sizes, state and ready event pushed in through
 * runJavascript, and a render crash moves the bridge to a failed state and destroys it.
 */
package io.privonor.wave

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import org.json.JSONObject
import java.io.InputStream

internal class PrivonorWebViewClient(private val bridge: AdContainer) : WebViewRenderGoneClient() {

    override fun onRenderCrashed(
        injectionException: InjectionException,
        didCrash: Boolean?
    ) {
        // The error is stored in the state and sent to the callback first; destroy comes last.
        val error = AdErrorFlag(injectionException, didCrash)
        bridge.state = PendingState(error)
        bridge.callback?.onFailure(error)
        bridge.destroy()
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
        // Only a null request or URL reaches super; a false from handleUrl is a value, not null,
        // so it is returned as is.
        return request?.url?.let { url ->
            handleUrl(url, request.hasGesture())
        } ?: super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        // This overload has no gesture information, so it passes false and ordinary web links here
        // fall through to a normal load.
        return if (!url.isNullOrEmpty()) {
            handleUrl(Uri.parse(url), false)
        } else super.shouldOverrideUrlLoading(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        WaveLogger.trace(
            LogCategory.WebView, message = "WebView onPageFinished was called",
            AdIdState.INSTANCE to bridge.placementId,
            LogKeys.AD_CONFIG to bridge.adConfig
        )
        (bridge.state as? WebAdState)?.webView?.let { webView ->
            bridge.apply {
                // Sizes are sent only while the state is a WebAdState with a WebView; the
                // calculator uses the display density, the ad format and the view's pixel size.
                // The max size is also sent as the current and default position and with the
                // size-change event.
                val calculator =
                    SizeCalculator(context.resources.displayMetrics.density, adFormat, Size(webView.width, webView.height))

                runJavascript(
                    "privonorBridge.setScreenSize(${SizeFormatter.format(calculator.screenSize.value)});" +
                            "privonorBridge.setMaxSize(${SizeFormatter.format(calculator.maxSize.value)});" +
                            "privonorBridge.setCurrentPosition(${SizeFormatter.format(calculator.maxSize.value)});" +
                            "privonorBridge.setDefaultPosition(${SizeFormatter.format(calculator.maxSize.value)});" +
                            "privonorBridge.notifySizeChangeEvent(${SizeFormatter.format(calculator.maxSize.value)});"
                )
            }
        }
        // The ready event, default state and all-false supports are sent in every case, after the
        // size calls when those ran.
        bridge.runJavascript("privonorBridge.notifyReadyEvent();")
        bridge.runJavascript("privonorBridge.setState('${ViewState.DEFAULT.value}')")
        bridge.runJavascript("privonorBridge.setSupports(false, false, false, false, false)")
        // The bridge is paused, then queued scheduler work runs now that the page has loaded.
        bridge.pause()
        bridge.scheduler.value.runPending()
        super.onPageFinished(view, url)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse
    ) {
        // HTTP errors are only logged; the ad is not failed here.
        WaveLogger.trace(
            LogCategory.WebView,
            message = "WebView onReceivedHttpError was called",
            AdIdState.INSTANCE to bridge.placementId,
            LogKeys.AD_CONFIG to bridge.adConfig,
            UrlType.INSTANCE to request?.url.toString()
        )
    }

    @Suppress("CyclomaticComplexMethod")
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        val uri = request?.url ?: return super.shouldInterceptRequest(view, request)
        WaveLogger.trace(
            LogCategory.WebView, message = "WebView shouldInterceptRequest was called",
            AdIdState.INSTANCE to bridge.placementId,
            LogKeys.AD_CONFIG to bridge.adConfig,
            UrlType.INSTANCE to uri.toString()
        )
        // Matching looks only at the last path segment, ignoring case, so MRAID.JS under any host
        // or folder gets the bundled file.
        val script = uri.lastPathSegment
        when {
            script?.lowercase() == "mraid.js" -> {
                WaveLogger.trace(
                    LogCategory.WebView, message = "Intercepting MRAID script src call",
                    AdIdState.INSTANCE to bridge.placementId,
                    LogKeys.AD_CONFIG to bridge.adConfig
                )
                var inputStream: InputStream? = null
                try {
                    inputStream = bridge.context.assets.open("privonor/mraid.js")
                } catch (e: Exception) {
                    // A missing or unreadable asset is posted as an error, and the request then
                    // falls through to super.
                    TaskExecutor.postError(AssetLoadError(bridge, e))
                }
                if (inputStream != null) {
                    // The opened asset stream becomes the response body, served as UTF-8
                    // JavaScript.
                    return WebResourceResponse("application/javascript", "UTF-8", inputStream)
                }
            }
        }
        return super.shouldInterceptRequest(view, request)
    }

    @Suppress("CyclomaticComplexMethod")
    fun handleUrl(uri: Uri, hasGesture: Boolean): Boolean {
        WaveLogger.trace(
            LogCategory.WebView, message = "WebView called for loading a url",
            AdIdState.INSTANCE to bridge.placementId,
            LogKeys.AD_CONFIG to bridge.adConfig,
            UrlType.INSTANCE to uri.toString()
        )
        val scheme = uri.scheme
        if (scheme == "mraid") {
            // For an mraid URL the host is the method name; a URL with no host still returns true
            // without any call.
            val methodName = uri.host
            if (methodName != null) {
                // Names not in MraidMethod.all map to UNKNOWN and only log a warning.
                val method = MraidMethod.all.firstOrNull { it.methodName == methodName } ?: MraidMethod.UNKNOWN
                when (method) {
                    MraidMethod.OPEN -> {
                        WaveLogger.trace(
                            LogCategory.WebView, message = "WebView called MRAID open method",
                            AdIdState.INSTANCE to bridge.placementId,
                            LogKeys.AD_CONFIG to bridge.adConfig,
                            UrlType.INSTANCE to uri.toString()
                        )
                        val queryParameterMap = uri.getQueryParameterMap()
                        // The url query value is passed on as is and is null when the query has no
                        // url entry.
                        bridge.callback?.onOpen(queryParameterMap["url"])
                    }
                    MraidMethod.CLOSE -> {
                        WaveLogger.trace(
                            LogCategory.WebView, message = "WebView called MRAID close method",
                            AdIdState.INSTANCE to bridge.placementId,
                            LogKeys.AD_CONFIG to bridge.adConfig
                        )
                        bridge.callback?.onClose()
                    }
                    else -> {
                        WaveLogger.warn(
                            LogCategory.WebView, message = "Unsupported MRAID method was called",
                            "Method" to methodName,
                            AdIdState.INSTANCE to bridge.placementId,
                            LogKeys.AD_CONFIG to bridge.adConfig
                        )
                    }

                }
                // Every named method, known or not, gets nativeCallComplete; JSONObject.quote
                // escapes the name so that it stays a single JavaScript string literal.
                bridge.runJavascript("privonorBridge.nativeCallComplete(${JSONObject.quote(methodName)})")
            }
            return true
        }

        // Store links, found by the market scheme or the play.google.com host, go to the callback
        // even without a gesture.
        if (scheme == "market" || uri.host == "play.google.com") {
            WaveLogger.trace(
                LogCategory.WebView, message = "WebView called market url",
                AdIdState.INSTANCE to bridge.placementId,
                LogKeys.AD_CONFIG to bridge.adConfig,
                UrlType.INSTANCE to uri.toString()
            )
            bridge.callback?.onOpen(uri.toString())
            return true
        }

        // Any other URL opens through the callback only after a user gesture; otherwise false lets
        // the WebView load it in place.
        if (hasGesture) {
            WaveLogger.trace(
                LogCategory.WebView, message = "WebView called url with gesture.",
                AdIdState.INSTANCE to bridge.placementId,
                LogKeys.AD_CONFIG to bridge.adConfig,
                UrlType.INSTANCE to uri.toString()
            )
            bridge.callback?.onOpen(uri.toString())
            return true
        }
        return false
    }
}
