/*
 * Wraps a back-navigation of the given WebView as a callback.
 */
package com.vungle.ads.internal.embeddedbrowser

import android.webkit.WebView

internal class GoBackAction(val webView: WebView) : Function0<Unit> {
    override fun invoke() {
        this.webView.goBack()
    }
}
