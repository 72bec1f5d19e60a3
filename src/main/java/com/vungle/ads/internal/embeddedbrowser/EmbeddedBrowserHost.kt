package com.vungle.ads.internal.embeddedbrowser

/**
 * The browser UI that [EmbeddedWebViewClient] drives: labels, toolbar, error view and hand-offs to
 * installed apps.
 */
interface EmbeddedBrowserHost {
    var isErrorShown: Boolean
    var isPageShown: Boolean

    fun updateDomainLabel(url: String?)

    fun updateNavButtons(canGoBack: Boolean, canGoForward: Boolean)

    fun hideErrorView()

    fun onPageLoaded(url: String?)

    /** Returns true when an installed app took the custom-scheme URL. */
    fun tryOpenCustomScheme(hasGesture: Boolean, url: String): Boolean

    /** Returns true when an installed app took the URL. */
    fun tryOpenApp(url: String, trigger: BrowserTrigger): Boolean

    /**
     * Returns true when the store link was taken away from the WebView; [trigger] is what led to it,
     * null for a navigation without a recent tap or armed redirect.
     */
    fun handleStoreUrl(url: String, trigger: BrowserTrigger?): Boolean

    fun showError(url: String, errorCode: Int?)
}
