/*
 * Chooses, for each WebView navigation, whether the WebView loads it or it goes to an app or a
 * store handler or is dropped, and turns page callbacks into host calls. A top-level navigation
 * may try an app only if it has a gesture within one second of recordTapTime, or is a redirect
 * while still armed. gestureArmed carries that permission along a redirect chain. mainFrameUrl and
 * failedUrl tie SSL and load errors to the top-level load in flight, so one failure shows the
 * error view once. armNavigation resets this state for a load the host starts.
 */
package com.vungle.ads.internal.embeddedbrowser

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager
import com.safedk.android.utils.Logger
import com.vungle.ads.internal.protos.Sdk
import com.vungle.ads.internal.util.VungleLogger

/**
 * WebViewClient for the embedded browser. Owns the main-frame navigation policy (gesture /
 * redirect gating, app handoff, cancel) and the page lifecycle bookkeeping (domain label,
 * toolbar, error view). Every UI transition is delegated to [EmbeddedBrowserHost].
 */
class EmbeddedWebViewClient(
    private val policy: EmbeddedBrowserPolicy,
    private val listener: EmbeddedBrowserHost,
    private val clock: () -> Long
) : WebViewClient() {

    /** Whether the current main-frame attempt is allowed to iterate redirects into apps. */
    private var gestureArmed = true

    /**
     * Clock reading from recordTapTime; it stays null until the first tap, so no top-level
     * navigation counts as a user tap before then.
     */
    private var lastTapTime: Long? = null

    /** Main-frame URL of the in-flight navigation, used to match SSL/error callbacks. */
    private var mainFrameUrl: String? = null

    /** Most recent main-frame load failure; a later matching callback must not double-report. */
    private var failedUrl: String? = null

    /**
     * Defaults the clock to UptimeMillisProvider; the primary constructor lets another clock be
     * supplied.
     */
    constructor(policy: EmbeddedBrowserPolicy, listener: EmbeddedBrowserHost) : this(
        policy,
        listener,
        UptimeMillisProvider
    )

    fun recordTapTime() {
        lastTapTime = clock.invoke()
    }

    /**
     * Re-arms app handoff and clears the failure marker, so errors for the new URL are reported
     * again.
     */
    fun armNavigation(url: String?) {
        gestureArmed = true
        mainFrameUrl = url
        failedUrl = null
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        // Without the view the back and forward state cannot be read, so nothing is updated.
        if (view == null) return
        VungleLogger.d(TAG, "[page] committed ${UrlUtils.redactUrl(url)}")
        listener.updateDomainLabel(url)
        listener.updateNavButtons(canGoBack = view.canGoBack(), canGoForward = view.canGoForward())
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        VungleLogger.d(TAG, "[page] visible ${UrlUtils.redactUrl(url)}")
        listener.updateDomainLabel(url)
        // While the error view is up, a committed page does not replace it; onPageStarted clears
        // the flag for the next load.
        if (!listener.isErrorShown) {
            listener.isPageShown = true
            listener.hideErrorView()
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        VungleLogger.d(TAG, "[page] finished ${UrlUtils.redactUrl(url)}")
        listener.onPageLoaded(url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        Logger.d("LiftoffMonetize|SafeDK: Execution> Lcom/vungle/ads/internal/embeddedbrowser/i0;->onPageStarted(Landroid/webkit/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V")
        BrandSafetyUtils.onWebViewPageStarted("com.vungle", view, url)
        VungleLogger.d(TAG, "[page] started ${UrlUtils.redactUrl(url)}")
        listener.isErrorShown = false
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        CreativeInfoManager.onResourceLoaded("com.vungle", view, url)
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // Passes the base class response (null, meaning the WebView fetches normally) through
        // CreativeInfoManager and returns whatever it hands back.
        return CreativeInfoManager.onWebViewResponseWithHeaders(
            "com.vungle",
            view,
            request,
            super.shouldInterceptRequest(view, request)
        )
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        Logger.d("LiftoffMonetize|SafeDK: Execution> Lcom/vungle/ads/internal/embeddedbrowser/i0;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Z")
        val cancelled = overrideUrlLoading(request)
        BrandSafetyUtils.onShouldOverrideUrlLoading("com.vungle", view, request, cancelled)
        return cancelled
    }

    /** Returns true when the WebView must not load the request itself. */
    private fun overrideUrlLoading(request: WebResourceRequest): Boolean {
        val url = request.url.toString()

        // Subframes never change the armed state. A custom scheme is tried as an app only while
        // armed and only counts if the host opens it; otherwise false leaves the request to the
        // WebView.
        if (!request.isForMainFrame) {
            if (gestureArmed && ExternalUrlHandler.hasCustomScheme(url)) {
                if (listener.tryOpenCustomScheme(request.hasGesture(), url)) {
                    VungleLogger.d(TAG, "[nav] SUBFRAME custom scheme opened the advertiser app")
                    return true
                }
            }
            val action = if (ExternalUrlHandler.hasCustomScheme(url)) {
                "custom scheme not opened"
            } else {
                "loaded in the frame"
            }
            VungleLogger.d(
                TAG,
                "[nav] SUBFRAME $action gesture=${request.hasGesture()} url=${UrlUtils.redactUrl(url)}"
            )
            return false
        }

        val isRedirect = request.isRedirect
        // Example with the 1000 ms window: a tap at 10000 and a gesture navigation at 10800 give
        // 800, so USER_TAP and armed. At 11200 the gap is 1200, so disarmed with no trigger. A
        // redirect only inherits: REDIRECT if armed, otherwise null.
        var trigger: BrowserTrigger? = if (isRedirect) {
            if (gestureArmed) BrowserTrigger.REDIRECT else null
        } else {
            val tap = lastTapTime
            if (tap != null && request.hasGesture() && (clock.invoke() - tap) <= TIMESENSITIVE_MS) {
                gestureArmed = true
                BrowserTrigger.USER_TAP
            } else {
                // Disarming here also stops the redirects that follow this navigation from opening
                // apps.
                gestureArmed = false
                null
            }
        }

        val decision = "mainFrame gesture=${request.hasGesture()} " +
            "redirect=$isRedirect app_check=${trigger != null}"
        val cancelled = decideNavigation(url, decision, trigger, request.hasGesture())
        // Only a load the WebView keeps becomes the tracked main-frame URL; a diverted one leaves
        // the previous tracking as it was.
        if (!cancelled) {
            mainFrameUrl = url
            failedUrl = null
        }
        return cancelled
    }

    /**
     * This overload has no gesture or redirect data, so it passes no trigger and no gesture;
     * Blocked URLs, and Allowed ones before a page is shown, are then always left to the WebView.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        Logger.d("LiftoffMonetize|SafeDK: Execution> Lcom/vungle/ads/internal/embeddedbrowser/i0;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Ljava/lang/String;)Z")
        val cancelled = if (url == null) {
            false
        } else {
            decideNavigation(url, "legacy", trigger = null, hasGesture = false)
        }
        BrandSafetyUtils.onShouldOverrideUrlLoading("com.vungle", view, url, cancelled)
        return cancelled
    }

    /** Applies the URL policy; returns true when the navigation is taken away from the WebView. */
    private fun decideNavigation(
        url: String,
        decision: String,
        trigger: BrowserTrigger?,
        hasGesture: Boolean
    ): Boolean {
        val result = UrlUtils.evaluateUrl(url, policy)
        VungleLogger.d(TAG, "[nav] $decision decision=${result::class.java.simpleName} url=${UrlUtils.redactUrl(url)}")
        // Blocked cancels only when there is a trigger and tryOpenApp returns true; otherwise the
        // WebView loads it. Allowed goes to handleStoreUrl once a page has been shown and follows
        // the Blocked rule before that. InvalidUrl is always cancelled.
        return when (result) {
            ConfiguredUrlOpenResult.Blocked -> trigger != null && listener.tryOpenApp(url, trigger)
            ConfiguredUrlOpenResult.Allowed -> if (listener.isPageShown) {
                listener.handleStoreUrl(url, trigger)
            } else {
                trigger != null && listener.tryOpenApp(url, trigger)
            }
            ConfiguredUrlOpenResult.InvalidUrl -> {
                // The custom-scheme attempt needs the armed state, and its result is ignored
                // because the load is cancelled either way.
                if (gestureArmed && ExternalUrlHandler.hasCustomScheme(url)) {
                    listener.tryOpenCustomScheme(hasGesture, url)
                }
                VungleLogger.d(TAG, "non-http(s) navigation cancelled")
                true
            }
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Every SSL error cancels that load; none is allowed to proceed, whatever the URL.
        handler?.cancel()

        // Only a failure for the navigation in flight may fail the page.
        val errorUrl = error?.url
        if (errorUrl == null || errorUrl != mainFrameUrl) return

        VungleLogger.d(
            TAG,
            "[page] main-frame ssl error primary=${error.primaryError} url=${UrlUtils.redactUrl(errorUrl)}"
        )
        // Lets onReceivedError skip the matching failure for this URL, so the error is not shown
        // twice.
        failedUrl = errorUrl
        listener.showError(errorUrl, ERROR_FAILED_SSL_HANDSHAKE)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        Logger.d("LiftoffMonetize|SafeDK: Execution> Lcom/vungle/ads/internal/embeddedbrowser/i0;->onReceivedError(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;Landroid/webkit/WebResourceError;)V")
        BrandSafetyUtils.onWebViewReceivedError("com.vungle", view, request, error)
        if (request != null && request.isForMainFrame) {
            // Skips a failure that the SSL path has already shown for the same URL.
            if (request.url.toString() == failedUrl) return
            val errorDesc = "${error?.errorCode}: ${error?.description}"
            VungleLogger.d(TAG, "[page] main-frame error $errorDesc url=${UrlUtils.redactUrl(request.url.toString())}")
            // The error code is null when the WebView passes no error object.
            listener.showError(request.url.toString(), error?.errorCode)
        }
    }

    @Suppress("DEPRECATION")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        Logger.d("LiftoffMonetize|SafeDK: Execution> Lcom/vungle/ads/internal/embeddedbrowser/i0;->onReceivedError(Landroid/webkit/WebView;ILjava/lang/String;Ljava/lang/String;)V")
        BrandSafetyUtils.onWebViewReceivedError("com.vungle", view, errorCode, description, failingUrl)
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        VungleLogger.e(TAG, "render process gone")
        // Assumes the host is an EmbeddedBrowserActivity; any other host throws ClassCastException
        // here.
        val activity = listener as EmbeddedBrowserActivity
        activity.request?.let {
            EmbeddedBrowserMetrics.reportError(
                Sdk.SDKError.Reason.EMBEDDED_BROWSER_NAVIGATION_FAILED,
                it.source,
                it.logEntry,
                "reason=render_process_gone"
            )
        }
        activity.finishReason = "render_process_gone"
        activity.finish()
        // Returning true tells the WebView the crash was handled, so the app process is not
        // killed; the activity finishes instead of reusing this WebView.
        return true
    }

    private companion object {
        private const val TAG = "EmbeddedBrowser"
        private const val TIMESENSITIVE_MS = 1000L
        /**
         * Same value as WebViewClient.ERROR_FAILED_SSL_HANDSHAKE, passed to showError for the SSL
         * failure.
         */
        private const val ERROR_FAILED_SSL_HANDSHAKE = -11
    }
}
