/*
 * Runs scripts in a WebView that the caller owns. Calls from the main thread evaluate at once, and
 * calls from other threads are posted to the WebView's queue. Resource injection builds a small
 * script that appends a script element.
 */
package com.iab.omid.library.ogury.jsexecutor.webview;

import android.os.Looper;
import android.webkit.WebView;

import com.iab.omid.library.ogury.jsexecutor.JsExecutor;

import org.json.JSONObject;

/**
 * Evaluates on the ad's own WebView, on its UI thread. The WebView belongs to the host, so release leaves it alone.
 */
public class WebViewJsExecutor implements JsExecutor {
    private final WebView webView;

    public WebViewJsExecutor(WebView webView) {
        this.webView = webView;
    }

    /**
     * JSONObject.quote turns the URL and name into escaped JS string literals. The element goes
     * into head, or into documentElement when the page has no head.
     */
    static String scriptTag(String url, String name) {
        return "(function(){var s=document.createElement('script');s.src=" + JSONObject.quote(url) + ";s.id="
                + JSONObject.quote(name) + ";(document.head||document.documentElement).appendChild(s);})();";
    }

    @Override
    public void evaluate(String script) {
        // Calls from the main thread evaluate at once, and calls from other threads are posted to
        // the WebView.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.post(() -> webView.evaluateJavascript(script, null));
        }
    }

    @Override
    public void injectJsResource(String url, String name) {
        evaluate(scriptTag(url, name));
    }

    @Override
    public void release() {
    }
}
