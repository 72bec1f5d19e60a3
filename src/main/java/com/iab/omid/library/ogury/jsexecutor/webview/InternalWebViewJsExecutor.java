/*
 * Owns a WebView that is not shown and runs scripts in it, doing all the work on the main looper.
 * The constructor, evaluate and release each post to the same handler, so they take effect in call
 * order. Scripts that arrive before the blank page finishes loading wait in pending, and
 * onPageFinished runs them in arrival order. pageLoaded and pending are only touched on the main
 * thread, so they need no lock.
 */
package com.iab.omid.library.ogury.jsexecutor.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iab.omid.library.ogury.attestation.AttestationListenerManager;
import com.iab.omid.library.ogury.attestation.AttestationSupportChecker;
import com.iab.omid.library.ogury.jsexecutor.JsExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs scripts in a hidden WebView of its own, on the main thread. Scripts wait until the blank page has loaded,
 * so none runs in the document being replaced.
 */
public class InternalWebViewJsExecutor implements JsExecutor {
    /**
     * Every access to webView, pending and pageLoaded goes through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> pending = new ArrayList<>();
    private WebView webView;
    private boolean pageLoaded;

    public InternalWebViewJsExecutor(Context context, AttestationSupportChecker attestationSupportChecker,
                                     AttestationListenerManager attestationListenerManager) {
        // The WebView is created in a posted task, so webView stays null until that task runs. Any
        // evaluate posted later still finds it, because tasks run in posting order.
        mainHandler.post(() -> {
            webView = new WebView(context);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Pending scripts run in the order they were added, and clearing the list
                    // keeps them from running again if the page finishes loading again.
                    pageLoaded = true;
                    for (String script : pending) {
                        view.evaluateJavascript(script, null);
                    }
                    pending.clear();
                }
            });
            // The attestation listener is installed only when a provider is registered at
            // construction time.
            if (attestationSupportChecker.isSupported()) {
                attestationListenerManager.initializeAttestationListener(webView);
            }
            webView.loadDataWithBaseURL(null, "<html><head></head><body></body></html>", "text/html", "utf-8", null);
        });
    }

    @Override
    public void evaluate(String script) {
        mainHandler.post(() -> {
            // Null only after release, so scripts evaluated after release are dropped.
            if (webView == null) {
                return;
            }
            if (pageLoaded) {
                webView.evaluateJavascript(script, null);
            } else {
                pending.add(script);
            }
        });
    }

    @Override
    public void injectJsResource(String url, String name) {
        // Builds the same script-tag injection as WebViewJsExecutor.
        evaluate(WebViewJsExecutor.scriptTag(url, name));
    }

    @Override
    public void release() {
        mainHandler.post(() -> {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
        });
    }
}
