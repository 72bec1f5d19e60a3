/*
 * Implements the VPAID bridge: it opens a session on the given WebView and returns ad HTML with
 * the service script content injected.
 */
package com.renlarix.sdk.omid

import android.content.Context
import android.webkit.WebView

import com.iab.omid.library.ogury.ScriptInjector

internal class VpaidOmidBridgeImpl : BaseOmidBridgeImpl(),
    VpaidOmidBridge {
    override fun initAdSession(context: Context, webView: WebView) {
        logDebug("initSession")
        // The result is assigned directly, replacing any earlier session.
        adSession = OmidService.getJavascriptHtmlAdSession(context, webView)
    }

    /**
     * The input string is left unchanged, and the injected copy is returned.
     */
    override fun injectServiceScript(html: String): String =
        ScriptInjector.injectScriptContentIntoHtml(OmidService.getOmidJsContent(), html)

    override fun getLogTagName() = "omid:vpaid"

    override fun signalAdImpressionEvent() {
        // Intentionally empty: this bridge does not signal impressions.
    }
}
