/*
 * Registers a listener named omidJsAttestationListener on a WebView. It parses each posted message
 * as JSON and passes the "data" of "attest" messages to AttestationMessageHandler.
 */
package com.iab.omid.library.ogury.attestation;

import android.webkit.WebView;

import androidx.webkit.WebViewCompat;

import com.iab.omid.library.ogury.utils.OmidLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * Gives a WebView's scripts the same omidJsAttestationListener.postMessage that the sandbox bridge defines; its
 * "attest" messages go to AttestationMessageHandler.
 */
public final class AttestationWebViewInjector {
    private AttestationWebViewInjector() {
    }

    public static void inject(WebView webView) {
        // The allowed-origin rule "*" matches every origin, and the listener receives messages
        // whether they come from the main frame or a subframe.
        WebViewCompat.addWebMessageListener(webView, "omidJsAttestationListener", Collections.singleton("*"),
                (view, message, sourceOrigin, isMainFrame, replyProxy) -> {
                    try {
                        JSONObject json = new JSONObject(message.getData());
                        // optString gives "" when "method" is missing, so such messages are
                        // ignored without an error.
                        if ("attest".equals(json.optString("method"))) {
                            // A missing or non-object "data" makes getJSONObject throw, and the
                            // catch below logs it and drops the message.
                            AttestationMessageHandler.handleMessage(json.getJSONObject("data"));
                        }
                    } catch (JSONException e) {
                        OmidLogger.debug("AttestationWebViewInjector: bad message: " + e.getMessage());
                    }
                });
    }
}
