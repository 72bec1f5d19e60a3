package com.vungle.ads.internal.embeddedbrowser

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.host.R
import com.vungle.ads.internal.protos.Sdk
import com.vungle.ads.internal.util.VungleLogger
import java.net.URI

/**
 * The embedded browser. Takes the pending request from [EmbeddedBrowserManager] and shows its URL
 * in a WebView run by [EmbeddedWebViewClient], with back, forward and close controls, the page's
 * domain and an error view.
 */
class EmbeddedBrowserActivity : Activity(), EmbeddedBrowserHost {

    internal var request: BrowserRequest? = null

    /** Why the browser closed; logged when it is destroyed. */
    var finishReason: String? = null

    override var isErrorShown = false
    override var isPageShown = false

    private var webView: WebView? = null
    private lateinit var backButton: View
    private lateinit var forwardButton: View
    private lateinit var domainLabel: TextView
    private lateinit var errorView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A browser recreated without a launch (e.g. after process death) has nothing to show.
        val pending = EmbeddedBrowserManager.takeActiveState() ?: run {
            finishReason = "no_request"
            finish()
            return
        }
        request = pending
        EmbeddedBrowserManager.setActivity(this)
        requestedOrientation = pending.requestedOrientation

        setContentView(R.layout.vungle_embedded_browser)
        backButton = findViewById<View>(R.id.vungle_browser_back)!!
        forwardButton = findViewById<View>(R.id.vungle_browser_forward)!!
        domainLabel = findViewById<TextView>(R.id.vungle_browser_domain)!!
        errorView = findViewById<View>(R.id.vungle_browser_error)!!

        val web = WebViewFactory(this)
        val client = EmbeddedWebViewClient(pending.policy, this)
        web.settings.javaScriptEnabled = true
        web.webViewClient = client
        web.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) client.recordTapTime()
            false
        }
        // Downloads never start from the embedded browser.
        web.setDownloadListener { _, _, _, _, _ ->
            request?.let { EmbeddedBrowserMetrics.reportDownloadBlocked(it.source, it.logEntry) }
        }
        // Below the error view, which shows over it.
        findViewById<ViewGroup>(R.id.vungle_browser_container)!!.addView(
            web,
            0,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        webView = web

        val goBack = GoBackAction(web)
        val goForward = GoForwardAction(web)
        val close = FinishActivityAction(this)
        backButton.setOnClickListener { goBack() }
        forwardButton.setOnClickListener { goForward() }
        findViewById<View>(R.id.vungle_browser_close)!!.setOnClickListener {
            finishReason = "user_closed"
            close()
        }
        updateNavButtons(canGoBack = false, canGoForward = false)
        updateDomainLabel(pending.url)

        client.armNavigation(pending.url)
        web.loadUrl(pending.url)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val web = webView
        if (web != null && web.canGoBack()) {
            web.goBack()
            return
        }
        finishReason = "user_closed"
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    override fun onDestroy() {
        VungleLogger.d(TAG, "[close] reason=$finishReason")
        EmbeddedBrowserManager.onActivityDestroyed(this)
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    override fun updateDomainLabel(url: String?) {
        domainLabel.text = url?.let { runCatching { URI(it).host }.getOrNull() }.orEmpty()
    }

    override fun updateNavButtons(canGoBack: Boolean, canGoForward: Boolean) {
        backButton.isEnabled = canGoBack
        forwardButton.isEnabled = canGoForward
    }

    override fun hideErrorView() {
        errorView.visibility = View.GONE
        webView?.visibility = View.VISIBLE
    }

    override fun onPageLoaded(url: String?) {
        val web = webView ?: return
        updateNavButtons(canGoBack = web.canGoBack(), canGoForward = web.canGoForward())
    }

    override fun tryOpenCustomScheme(hasGesture: Boolean, url: String): Boolean {
        val policy = request?.policy ?: return false
        if (!ExternalUrlHandler.openCustomScheme(this, url, policy.schemeWhitelist)) return false
        appOpened(if (hasGesture) BrowserTrigger.USER_TAP else BrowserTrigger.REDIRECT)
        return true
    }

    override fun tryOpenApp(url: String, trigger: BrowserTrigger): Boolean {
        if (!ExternalUrlHandler.openInInstalledApp(this, url)) return false
        appOpened(trigger)
        return true
    }

    /**
     * A store link on a shown page is kept for inline install: the browser loads the policy's
     * inline-install URL. Without one that is reported and the link goes to the store app when a
     * tap or redirect led to it; otherwise the WebView loads it.
     */
    override fun handleStoreUrl(url: String, trigger: BrowserTrigger?): Boolean {
        val current = request ?: return false
        current.policy.iiUrl?.let {
            (webView?.webViewClient as? EmbeddedWebViewClient)?.armNavigation(it)
            webView?.loadUrl(it)
            return true
        }
        EmbeddedBrowserMetrics.reportError(
            Sdk.SDKError.Reason.EMBEDDED_BROWSER_INVALID_STORE_RULE,
            current.source,
            current.logEntry,
            "mode=inline_install;reason=missing_ii_url"
        )
        return trigger != null && tryOpenApp(url, trigger)
    }

    override fun showError(url: String, errorCode: Int?) {
        VungleLogger.d(TAG, "[page] error $errorCode for ${UrlUtils.redactUrl(url)}")
        isErrorShown = true
        isPageShown = false
        webView?.visibility = View.INVISIBLE
        errorView.visibility = View.VISIBLE
    }

    // The user left for an app: report it and tell the ad through its callback.
    private fun appOpened(trigger: BrowserTrigger) {
        val current = request ?: return
        EmbeddedBrowserMetrics.reportAppOpened(current.source, current.logEntry, trigger)
        current.onAppOpened?.invoke()
    }

    private companion object {
        private const val TAG = "EmbeddedBrowser"
    }
}
