package com.vungle.ads.internal.embeddedbrowser

import android.content.Context
import android.webkit.WebView

// Factory function object; matches the Function1<Context, WebView> signature.
internal object WebViewFactory : Function1<Context, WebView> {
    /**
     * Each call builds a new WebView bound to the given context; nothing is cached.
     */
    override fun invoke(context: Context): WebView = WebView(context)
}
