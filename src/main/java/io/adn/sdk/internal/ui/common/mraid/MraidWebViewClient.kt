/*
 * Turns a creative WebView's callbacks into one load outcome per load and a stream of MRAID
 * events. A load is done on page finish, or, after awaitHtmlLoadEvent(true), only when the page
 * navigates to the load-success host; the load-error host, a received error or a render process
 * crash report failure. Every navigation is intercepted, and other hosts are parsed into events
 * sent through a debounced emitter. The first mraid.js request of a load is rewritten to the
 * bundled asset.
 */
package io.adn.sdk.internal.ui.common.mraid

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat
import io.adn.sdk.internal.common.utils.DebouncedEventEmitter
import io.adn.sdk.internal.domain.error.AdError
import io.adn.sdk.internal.domain.error.AdException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class MraidWebViewClient(
    context: Context,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : WebViewClientCompat() {
    /**
     * Serves app assets under the loader's default asset host; requests for any other host get
     * null back and load normally.
     */
    private val assetLoader =
        WebViewAssetLoader
            .Builder()
            .addPathHandler(
                "/",
                WebViewAssetLoader.AssetsPathHandler(
                    context.applicationContext,
                ),
            ).build()

    /**
     * Has no replay, so only collectors present when a result is emitted receive it.
     */
    private val _loadResult: MutableSharedFlow<Result<Unit>> =
        MutableSharedFlow()
    val loadResult: SharedFlow<Result<Unit>> = _loadResult

    /**
     * Latches after the first success or failure of a load; later signals are ignored until the
     * next load, so a crash after success does not change the result.
     */
    private var isLoadingCompleted = false

    /**
     * Events go through the emitter keyed by their command with a 500 ms window.
     */
    private val eventEmitter =
        DebouncedEventEmitter(
            scope = scope,
            windowMs = 500L,
            key = { it.command },
        )
    val event: SharedFlow<MraidWebViewEvent> = eventEmitter.event

    private var awaitHtmlLoadEvent: Boolean = false
    private var isMraidInjected: Boolean = false
    private var injectedScript: String? = null

    private fun emitEvent(event: MraidWebViewEvent) {
        eventEmitter.emit(event)
    }

    /**
     * Called before each load to choose which signal completes it and to reset the result latch
     * and the one-time mraid.js rewrite.
     */
    fun awaitHtmlLoadEvent(await: Boolean) {
        awaitHtmlLoadEvent = await
        isLoadingCompleted = false
        isMraidInjected = false
    }

    fun setInjectedScript(script: String) {
        injectedScript = script
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest,
    ): WebResourceResponse? =
        kotlin.runCatching {
            // Any exception from resolving or serving the request yields null, which lets the
            // WebView fetch the request itself.
            assetLoader.shouldInterceptRequest(request.resolveMraidJsPath())
        }.getOrNull()

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?,
    ) {
        super.onPageStarted(view, url, favicon)
        injectScriptAtDocumentStart(view)
    }

    override fun onPageFinished(
        view: WebView?,
        url: String?,
    ) {
        super.onPageFinished(view, url)
        // When awaiting the HTML load event, page finish is ignored and only the load-success
        // navigation completes the load.
        if (!awaitHtmlLoadEvent) {
            onLoadSuccess()
        }
    }

    private fun injectScriptAtDocumentStart(view: WebView?) {
        // The script is cleared once used, so only the first page start after setInjectedScript
        // runs it.
        val script = injectedScript ?: return
        injectedScript = null
        view?.evaluateJavascript(script, null)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean {
        val uri = request.url
        Log.d("WebView", "OverrideUrlLoading: $uri")
        handleOverrideUrlLoading(uri)
        // Returning true keeps the WebView from navigating, so these URLs serve only as signals
        // from the page.
        return true
    }

    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?,
    ): Boolean {
        onLoadFailure(
            AdException(
                AdError.WebviewLoadError,
                "WebView render process gone (didCrash=${detail?.didCrash()})",
            ),
        )
        // Returning true tells the WebView the crash is handled, so the app process is not ended
        // with it.
        return true
    }

    @Deprecated("Deprecated in Android API 23")
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        onLoadFailure(
            AdException(
                AdError.WebviewLoadError,
                "WebView load failed (code=$errorCode, description=$description, url=$failingUrl)",
            ),
        )
    }

    // The first mraid.js request is served from the bundled asset.
    private fun WebResourceRequest.resolveMraidJsPath(): Uri {
        val url = url.toString()
        // Example: on a fresh load a request ending in mraid.js is served from adn_mraid.js in the
        // assets; a second such request in the same load passes through unchanged.
        return if (!isMraidInjected && url.endsWith("mraid.js")) {
            isMraidInjected = true
            Uri.parse("https://appassets.androidplatform.net/adn_mraid.js")
        } else {
            Uri.parse(url)
        }
    }

    private fun handleOverrideUrlLoading(uri: Uri) {
        when (uri.host) {
            "load-success" -> onLoadSuccess()

            "load-error" -> {
                // A load-error URL with no error query parameter is reported as unknown.
                val errorCode = kotlin.runCatching { uri.getQueryParameter("error") }.getOrNull()
                onLoadFailure(
                    AdException(
                        AdError.WebviewLoadError,
                        "Load error: ${errorCode ?: "unknown"} (url=$uri)",
                    ),
                )
            }

            else -> {
                val event = MraidWebViewEvent.from(uri) ?: return
                emitEvent(event)
            }
        }
    }

    private fun onLoadSuccess() {
        notifyLoadComplete(Result.success(Unit))
    }

    private fun onLoadFailure(exception: AdException) {
        notifyLoadComplete(Result.failure(exception))
    }

    private fun notifyLoadComplete(result: Result<Unit>) {
        // Only the first result after awaitHtmlLoadEvent is published; later successes or failures
        // stop here.
        if (isLoadingCompleted) return
        isLoadingCompleted = true
        scope.launch {
            _loadResult.emit(result)
        }
    }
}
