/*
 * Hosts a VPAID ad in a WebView and bridges it to a `VpaidChannel.Events` listener. `load` builds
 * the host page off the main thread by filling an HTML template with the shim, the ad script URL
 * and optional OMID data, then creates the WebView and loads the page on the main thread.
 * Native-to-page calls go through `evaluateJavascript`. Page-to-native messages arrive as
 * intercepted requests to a bridge URL; they are rate-limited, filtered by event name and
 * reordered by `seq` before reaching the listener. `finish` stops delivery and media but keeps the
 * view, while `release` also destroys the WebView; a gap timer and read timeouts are cancelled on
 * either.
 */
package com.renlarix.sdk.vpaid

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.VisibleForTesting

import com.renlarix.sdk.StabilityHelper
import com.renlarix.sdk.Utils
import com.renlarix.sdk.assetsmanager.RenlaRixAssetManager
import com.renlarix.sdk.concurrency.globalHandler
import com.renlarix.sdk.exception.safe
import com.renlarix.sdk.logDebug
import com.renlarix.sdk.omid.OmidWebViewReleaser
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager
import com.safedk.android.internal.partials.MobileFuseNetworkBridge
import com.safedk.android.utils.Logger

import java.io.ByteArrayInputStream
import java.util.concurrent.ConcurrentHashMap

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One instance serves one page; `runInBackground` decides where `hostPage` runs, and everything
 * after it runs through `globalHandler`.
 */
internal class VpaidWebPage(
    private val context: Context,
    private val scriptUrl: String,
    private val omid: VpaidOmidConfig?,
    private val events: VpaidChannel.Events,
    private val runInBackground: ((() -> Unit) -> Unit) = { block -> Thread { block() }.start() },
) : VpaidChannel {

    /** The ad WebView, or `null` once the web page has been torn down. */
    override val view: WebView?
        get() = webView

    // The page is assembled off the main thread, then shown on it.
    override fun load() = runInBackground {
        // Any failure, such as a missing asset, is kept in the `Result` so `show` can report it on
        // the main thread instead of losing it on the worker.
        val page = runCatching { hostPage() }
        globalHandler.post { show(page) }
    }

    // On failure the half-built view is torn down and the listener gets only the exception's
    // simple class name, for example "IllegalStateException" when the shim is missing.
    private fun show(page: Result<String>) {
        // A page released while it was being built gets no view.
        if (released) return
        try {
            val html = page.getOrThrow()
            val created = createWebView()
            webView = created
            // The page is loaded as a string under the base URL, so its own requests fall under
            // that origin and reach `interceptRequest`.
            MobileFuseNetworkBridge.webviewLoadDataWithBaseURL(
                created, "https://host.example/vpaid/", html, "text/html", "UTF-8", null,
            )
            events.onViewCreated(created)
        } catch (t: Throwable) {
            StabilityHelper.logException(this, t)
            releaseWebView()
            events.onLoadFailed(t.javaClass.simpleName)
        }
    }

    // Repeated calls do nothing; if no view exists yet, only the listening state is stopped.
    override fun finish() {
        if (finished) return
        stopListening()
        val webView = webView ?: return
        js(STOP_MEDIA_JS)
        // After the stop script, any later playback needs a user gesture, which the script already
        // blocks.
        safe { webView.settings.mediaPlaybackRequiresUserGesture = true }
    }

    // `released` is set first so a page still being built in the background is never shown.
    override fun release() {
        released = true
        stopListening()
        releaseWebView()
    }

    override fun callJs(script: String) = js(script)

    override fun command(name: String, vararg args: Any?) {
        // The name is quoted and the arguments become a JSON array; `command("resizeAd", 320, 480,
        // "normal")` evaluates `mfvpaid.command("resizeAd",[320,480,"normal"])` only if
        // `window.mfvpaid` exists.
        js("window.mfvpaid&&mfvpaid.command(${JSONObject.quote(name)},${JSONArray(args.toList())})")
    }

    // The callback runs at most once, on the main thread: with the parsed number, or `null` after
    // `READ_TIMEOUT_MS` if the page never answers, including when no view exists and `js`
    // evaluates nothing.
    override fun read(property: String, callback: (Double?) -> Unit) {
        var done = false
        lateinit var timeout: Runnable
        // Completes once, from either the page's reply or the timeout.
        fun complete(value: Double?) {
            if (done) return
            done = true
            globalHandler.removeCallbacks(timeout)
            pendingReads.remove(timeout)
            if (!finished) callback(value)
        }
        timeout = Runnable { complete(null) }
        pendingReads += timeout
        globalHandler.postDelayed(timeout, READ_TIMEOUT_MS)
        // `evaluateJavascript` returns the result JSON-encoded, so a JS null arrives as "null" and
        // becomes `null`; "30.5" gives 30.5 and "-2" is mapped to `null` as not implemented.
        js("window.mfvpaid?mfvpaid.read(${JSONObject.quote(property)}):null") { value ->
            complete(value?.toDoubleOrNull()?.takeUnless { it == NOT_IMPLEMENTED })
        }
    }

    // With the last tap at 5000 ms uptime, a call at 5900 gives 900 ≤ 1000, so true; at 6001 it is
    // false. Before any tap, `lastTapMillis` is 0, so this is false once uptime passes one second.
    override fun wasTappedRecently() = SystemClock.uptimeMillis() - lastTapMillis <= TAP_WINDOW_MS

    private fun createWebView() = VpaidWebView(context).apply {
        settings.run {
            javaScriptEnabled = true
            // No local content access: the ad cannot read assets, cache or files of the app.
            allowContentAccess = false
            allowFileAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            // The ad is not allowed to open windows.
            javaScriptCanOpenWindowsAutomatically = false
            setSupportMultipleWindows(false)
            mediaPlaybackRequiresUserGesture = false
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        setBackgroundColor(Color.BLACK)
        isHorizontalScrollBarEnabled = false
        isVerticalScrollBarEnabled = false
        overScrollMode = View.OVER_SCROLL_NEVER
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        setOnTouchListener { _, motionEvent ->
            when {
                // Once finished, no touch reaches the ad.
                finished -> true
                // Only a completed touch counts as a tap that may open a link.
                motionEvent.action == MotionEvent.ACTION_UP -> {
                    lastTapMillis = SystemClock.uptimeMillis()
                    false // not consumed: the ad still receives the touch
                }
                else -> false
            }
        }
        // Width and height are converted from pixels to dp before reporting.
        addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                // Reported only when the size really changes, so a move without a resize does not
                // resend resizeAd; the session sends it in dp with its view mode.
                events.onResized(Utils.convertPxToDp(context, width), Utils.convertPxToDp(context, height))
            }
        }
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Until this flag is set, subframes may load freely and no main-frame navigation
                // is reported.
                pageLoaded = true
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                Logger.d("RenlaRix|SafeDK: Execution> Lcom/renlarix/sdk/vpaid/VpaidWebPage\$createWebView\$\$inlined\$apply\$lambda\$3;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Z")
                val result = handleNavigation(request?.url?.toString(), request == null || request.isForMainFrame)
                BrandSafetyUtils.onShouldOverrideUrlLoading("com.renlarix", view, request, result)
                return result
            }

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                Logger.d("RenlaRix|SafeDK: Execution> Lcom/renlarix/sdk/vpaid/VpaidWebPage\$createWebView\$\$inlined\$apply\$lambda\$3;->shouldInterceptRequest(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Landroid/webkit/WebResourceResponse;")
                return CreativeInfoManager.onWebViewResponseWithHeaders(
                    "com.renlarix", view, request, interceptRequest(request?.url),
                )
            }

            // Returning true tells the platform the loss was handled, so the app process is not
            // killed. Media is not paused because the page's renderer no longer exists, and only
            // the current view is released and reported.
            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                if (view != null) safe {
                    if (view === webView) {
                        releaseWebView(pauseMedia = false)
                        events.onGone()
                    }
                }
                return true
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                CreativeInfoManager.onResourceLoaded("com.renlarix", view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                BrandSafetyUtils.onWebViewPageStarted("com.renlarix", view, url)
            }

            @Suppress("DEPRECATION")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                BrandSafetyUtils.onWebViewReceivedError("com.renlarix", view, errorCode, description, failingUrl)
            }
        }
        webChromeClient = object : WebChromeClient() {
            // Forwards the page's console output to the debug log.
            override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
                logDebug(this@VpaidWebPage, message?.message().toString(), LOG_TAG)
                return true
            }
        }
    }

    private inner class VpaidWebView(context: Context) : WebView(context) {
        override fun onVisibilityChanged(changedView: View, visibility: Int) {
            super.onVisibilityChanged(changedView, visibility)
            // A view that has already been released, or whose `webView` field is not yet set
            // during construction, reports nothing.
            safe { if (webView === this) events.onVisibilityChanged(this, changedView) }
        }

        override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
            DetectTouchUtils.viewOnTouch("com.renlarix", this, ev)
            return super.dispatchTouchEvent(ev)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            if (false) {
                setMeasuredDimension(0, 0)
                return
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    // Script errors and callback exceptions are wrapped in `safe`; with no view the script is
    // silently skipped and the callback never runs.
    private fun js(script: String, callback: ((String?) -> Unit)? = null) {
        safe {
            webView?.evaluateJavascript(script) { value -> safe { callback?.invoke(value) } }
        }
    }

    private var webView: WebView? = null
    // Once set, no further events, reads or navigations reach the listener.
    private var finished = false
    private var released = false
    private var pageLoaded = false
    // Timeouts of reads awaiting the page's reply, so teardown can unschedule them.
    private val pendingReads = mutableSetOf<Runnable>()
    // Events are delivered in `seq` order through the sequencer, which is also checked against
    // `finished` at delivery time.
    private val sequencer = VpaidEventSequencer<Pair<String, JSONObject>> { (name, data) ->
        if (!finished) events.onMessage(name, data)
    }
    private var gapTimeout: Runnable? = null
    // Records which expected `seq` the running gap timer belongs to, so a timer is replaced when
    // the sequencer moves on.
    private var gapTimeoutSeq = 0
    private var messageWindowStart = 0L
    private var messagesInWindow = 0
    private var lastTapMillis = 0L

    // Shared by `finish` and `release`: sets `finished` first so callbacks already queued on the
    // handler see it and bail out.
    private fun stopListening() {
        finished = true
        pendingReads.forEach(globalHandler::removeCallbacks)
        pendingReads.clear()
        cancelGapTimeout()
    }

    private fun releaseWebView(pauseMedia: Boolean = true) {
        // The field is cleared before teardown, so a second call returns at once and callbacks
        // from the dying view no longer match `webView`.
        val webView = webView ?: return
        this.webView = null
        if (pauseMedia) safe {
            webView.evaluateJavascript(STOP_MEDIA_JS, null)
            webView.onPause()
        }
        safe {
            (webView.parent as? ViewGroup)?.removeView(webView)
            // With OMID the destruction is handed to `OmidWebViewReleaser`; otherwise loading is
            // stopped and the view destroyed here.
            if (omid != null) OmidWebViewReleaser.scheduleWebViewRelease(webView) else {
                webView.stopLoading()
                webView.webChromeClient = null
                webView.destroy()
            }
        }
    }

    // Always consumes the navigation; a recently tapped main-frame HTTP link is reported to the listener.
    private fun handleNavigation(url: String?, isMainFrame: Boolean): Boolean {
        try {
            // Subframes may load until the page is up; afterwards only HTTPS ones.
            if (!isMainFrame) return pageLoaded && (url == null || !url.startsWith("https://", ignoreCase = true))
            // A main-frame link is handed on only if it is http(s), the page is loaded, delivery
            // is still running and a tap came within `TAP_WINDOW_MS`.
            if (!finished && pageLoaded && url != null && url.isHttpUrl() && wasTappedRecently()) {
                events.onNavigation(url)
            } else {
                logDebug(this, "Navigation without a tap blocked: $url", LOG_TAG)
            }
        } catch (t: Throwable) {
            StabilityHelper.logException(this, t)
        }
        return true
    }

    // Requests to the page's own origin are answered locally with an empty body; bridge requests
    // carry the page's messages.
    private fun interceptRequest(uri: Uri?): WebResourceResponse? {
        // Returning `null` lets the WebView fetch the resource normally; only URLs starting with
        // `BASE_URL` are answered here.
        if (uri == null) return null
        return try {
            val url = uri.toString()
            if (!url.startsWith(BASE_URL)) return null
            if (url.startsWith(BRIDGE_URL)) onBridgeRequest(uri)
            // Every own-origin request, the bridge included, gets an empty plain-text reply, so
            // the page's fetch completes without network traffic.
            WebResourceResponse("text/plain", "UTF-8", ByteArrayInputStream(ByteArray(0)))
        } catch (t: Throwable) {
            StabilityHelper.logException(this, t)
            null
        }
    }

    // The bridge. Events are queued by `seq` and handed onward in order.
    private fun onBridgeRequest(url: Uri) {
        // The message is the `d` query parameter. This runs on the WebView's request thread, so
        // all handling is posted to `globalHandler`.
        val raw = url.getQueryParameter("d") ?: return
        if (raw.length > MAX_MESSAGE_LENGTH) {
            // An oversized message is not parsed; only its `seq` is read so the gap can be closed.
            readSeq(raw)?.let { seq -> globalHandler.post { safe { onOversizedMessage(seq) } } }
            return
        }
        globalHandler.post { safe { onBridgeMessage(raw) } }
    }

    private fun onOversizedMessage(seq: Int) {
        if (finished) return
        dropEvent(seq)
    }

    // The rate is checked before parsing, so a flood costs only a regex over the header.
    // Unparsable JSON is dropped by its `seq` when it can be read, and an unknown event name drops
    // `seq`, which is -1 if absent.
    private fun onBridgeMessage(raw: String) {
        if (finished) return
        if (!acceptRate()) return onMessageOverRate(raw)
        val data = try {
            JSONObject(raw)
        } catch (e: JSONException) {
            readSeq(raw)?.let(::dropEvent)
            return
        }
        val seq = data.optInt("seq", -1)
        val name = data.optString("event")
        if (name !in KNOWN_EVENTS) return dropEvent(seq)
        acceptEvent(seq, name, data)
    }

    // Over the per-second rate only short lifecycle events are still parsed; everything else is dropped.
    private fun onMessageOverRate(raw: String) {
        // Without a readable `seq` the message is ignored entirely, since there is no slot to
        // close in the sequence.
        val seq = readSeq(raw) ?: return
        val name = readEvent(raw)
        if (name == null || name !in LIFECYCLE_EVENTS || raw.length > MAX_OVER_RATE_LENGTH) return dropEvent(seq)
        val data = try {
            JSONObject(raw)
        } catch (e: JSONException) {
            return dropEvent(seq)
        }
        acceptEvent(seq, name, data)
    }

    private fun acceptEvent(seq: Int, name: String, data: JSONObject) {
        // A missing `payload` object becomes an empty one, so listeners always get a `JSONObject`.
        sequencer.acceptEvent(seq, name to (data.optJSONObject("payload") ?: JSONObject()))
        updateGapTimeout()
    }

    private fun dropEvent(seq: Int) {
        sequencer.dropEvent(seq)
        updateGapTimeout()
    }

    // While events wait behind a missing `seq`, one timeout runs for that gap; when it fires,
    // the missing event is skipped.
    private fun updateGapTimeout() {
        // Example: expecting 3 while 4 and 5 wait starts a 250 ms timer for 3; if the expected
        // `seq` changes while events still wait, the timer restarts for the new gap; with nothing
        // pending it is cancelled.
        when {
            finished || !sequencer.hasPendingEvents() -> cancelGapTimeout()
            gapTimeout == null || gapTimeoutSeq != sequencer.expectedSeq -> {
                cancelGapTimeout()
                scheduleGapTimeout()
            }
        }
    }

    private fun scheduleGapTimeout() {
        gapTimeoutSeq = sequencer.expectedSeq
        val runnable = Runnable { safe { onGapTimeout() } }
        gapTimeout = runnable.also { globalHandler.postDelayed(it, SEQUENCE_GAP_TIMEOUT_MS) }
    }

    private fun onGapTimeout() {
        // Cleared before skipping, so the following update schedules a fresh timer if events are
        // still stuck behind another gap.
        gapTimeout = null
        sequencer.skipMissingEvent()
        updateGapTimeout()
    }

    private fun cancelGapTimeout() {
        gapTimeout?.let(globalHandler::removeCallbacks)
        gapTimeout = null
    }

    // Only the first 80 characters are searched: `{"seq":12,"event":"AdStarted",...}` yields 12,
    // while a `seq` placed after character 80 yields `null`.
    private fun readSeq(raw: String): Int? =
        SEQ_FIELD.find(raw.take(HEADER_LENGTH))
            ?.groupValues?.get(1)?.toIntOrNull()

    private fun readEvent(raw: String): String? =
        EVENT_FIELD.find(raw.take(HEADER_LENGTH))?.groupValues?.get(1)

    // Counts messages in one-second windows.
    private fun acceptRate(): Boolean {
        val now = SystemClock.uptimeMillis()
        // A window starts at the first message at least 1000 ms after the previous window began;
        // the 201st message inside one window is rejected, and all later ones until the next
        // window.
        if (now - messageWindowStart >= 1_000) {
            messageWindowStart = now
            messagesInWindow = 0
        }
        return ++messagesInWindow <= MAX_MESSAGES_PER_SECOND
    }

    // Fills the template's placeholders with the shim, the ad script URL and the OMID session client and config.
    private fun hostPage(): String {
        val shim = RenlaRixAssetManager.getSpecificAssetContentSync(SHIM_FILE, context)
        // A null or blank shim fails here with `IllegalStateException`, which `load` turns into
        // `onLoadFailed`.
        check(!shim.isNullOrBlank()) { "$SHIM_FILE is missing" }
        val values = mapOf(
            "VPAID_SESSION_CLIENT" to (omid?.let { "<script>${readAsset(SESSION_CLIENT_ASSET)}</script>" } ?: ""),
            "VPAID_SHIM" to shim,
            "VPAID_SCRIPT_URL" to JSONObject.quote(scriptUrl).replace("</", "<\\/"),
            "VPAID_OMID_CONFIG" to (omid?.let { omidConfig(it).toString().replace("</", "<\\/") } ?: "null"),
        )
        // Each `{VPAID_NAME}` found in the template is replaced by its value; a placeholder
        // without a value, such as `{VPAID_OTHER}`, is left as it is.
        val page = PLACEHOLDER.replace(readAsset(TEMPLATE_ASSET)) { match ->
            values[match.groupValues[1]] ?: match.value
        }
        // With OMID configured, its service-script hook gets the final say on the finished page.
        return omid?.injectServiceScript?.invoke(page) ?: page
    }

    private fun omidConfig(omid: VpaidOmidConfig) = JSONObject()
        .put("partner", omid.partnerName)
        .put("version", omid.partnerVersion)
        .put(
            "verifications",
            JSONArray(
                omid.verifications.map { verification ->
                    JSONObject()
                        .put("url", verification.url)
                        .put("vendor", verification.vendorKey)
                        .put("params", verification.parameters)
                },
            ),
        )

    // When two threads read the same asset at once, `putIfAbsent` makes both return the text
    // stored first.
    private fun readAsset(name: String) = assetCache[name] ?: context.assets.open(name)
        .bufferedReader().use { it.readText() }.let { assetCache.putIfAbsent(name, it) ?: it }

    companion object {
        private const val BASE_URL = "https://host.example"
        private const val BRIDGE_URL = "$BASE_URL/vpaid/event"
        private const val LOG_TAG = "VPAID"
        private const val SESSION_CLIENT_ASSET = "renlarix/omid-session-client-v1.js"
        private const val TEMPLATE_ASSET = "renlarix/vpaid_template.html"
        private const val SHIM_FILE = "vpaid.js"

        /**
         * Bridge messages longer than this are not parsed; only their `seq` is read, so the
         * sequence can move past them.
         */
        const val MAX_MESSAGE_LENGTH = 16_384
        const val MAX_MESSAGES_PER_SECOND = 200
        // Value read back for a property the ad does not implement.
        private const val NOT_IMPLEMENTED = -2.0

        // Longest message still parsed when over the rate.
        private const val MAX_OVER_RATE_LENGTH = 2048
        // Pauses all media in the page and its frames and rejects any further play().
        private const val STOP_MEDIA_JS =
            """(function stopMedia(win) {
    try {
        var stop = function (media) {
            try { media.autoplay = false; media.pause(); } catch (e) {}
        };
        win.document.querySelectorAll('video,audio').forEach(stop);
        win.document.addEventListener('play', function (e) { stop(e.target); }, true);
        win.HTMLMediaElement.prototype.play = function () {
            return Promise.reject(new win.DOMException('finished', 'NotAllowedError'));
        };
        for (var i = 0; i < win.frames.length; i++) {
            stopMedia(win.frames[i]);
        }
    } catch (e) {}
})(window);"""

        // Only the head of a raw message is searched for `seq` and `event`.
        private const val HEADER_LENGTH = 80
        /**
         * Matches only the compact form without spaces, such as `"seq":7`; `"seq": 7` does not
         * match.
         */
        private val SEQ_FIELD = Regex(""""seq":(\d+)""")
        private val EVENT_FIELD = Regex(""""event":"(\w+)"""")

        /**
         * How long `read` waits for the page before answering `null`.
         */
        const val READ_TIMEOUT_MS = 2_000L

        /**
         * How long events may wait behind a missing `seq` before it is skipped.
         */
        const val SEQUENCE_GAP_TIMEOUT_MS = 250L

        /**
         * How recent a tap must be for `wasTappedRecently`, and with it main-frame navigation, to
         * allow a link.
         */
        const val TAP_WINDOW_MS = 1_000L

        private val LIFECYCLE_EVENTS = setOf(
            "Ready", "LoadFailed", "Handshake", "HandshakeFailed",
            "AdLoaded", "AdStarted", "AdStopped", "AdSkipped", "AdImpression",
            "AdVideoStart", "AdVideoFirstQuartile", "AdVideoMidpoint", "AdVideoThirdQuartile", "AdVideoComplete",
            "AdPaused", "AdPlaying", "AdUserClose", "AdError",
        )
        /**
         * Events outside this set are dropped by `seq` without reaching the listener.
         */
        private val KNOWN_EVENTS = LIFECYCLE_EVENTS + setOf(
            "AdSkippableStateChange", "AdSizeChange", "AdLinearChange", "AdDurationChange",
            "AdExpandedChange", "AdRemainingTimeChange", "AdVolumeChange",
            "AdClickThru", "AdInteraction", "AdUserAcceptInvitation", "AdUserMinimize", "AdLog",
        )

        /**
         * Placeholder names are upper-case letters and underscores after `VPAID_`, inside braces.
         */
        private val PLACEHOLDER = """\{(VPAID_[A-Z_]+)\}""".toRegex()

        // Asset contents, cached across pages.
        @VisibleForTesting
        internal val assetCache = ConcurrentHashMap<String, String>()
    }
}
