/*
 * Declares the WebView-based VPAID measurement contract, including service-script injection into
 * HTML.
 */
package com.renlarix.sdk.omid

import android.content.Context
import android.webkit.WebView

internal interface VpaidOmidBridge : OmidBridge {
    fun initAdSession(context: Context, webView: WebView)
    fun injectServiceScript(html: String): String
}
