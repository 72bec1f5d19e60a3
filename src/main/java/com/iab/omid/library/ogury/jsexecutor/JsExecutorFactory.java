/*
 * Chooses which JsExecutor implementation runs scripts. A caller's WebView gets a WebView-backed
 * executor. createExecutor builds an isolate-based executor when a configured sandbox can return
 * promises. Otherwise it falls back to an internal WebView executor wired to the attestation
 * support checker and listener manager.
 */
package com.iab.omid.library.ogury.jsexecutor;

import android.content.Context;
import android.webkit.WebView;

import com.iab.omid.library.ogury.attestation.AttestationListenerManager;
import com.iab.omid.library.ogury.attestation.AttestationSupportChecker;
import com.iab.omid.library.ogury.internal.OmidSettings;
import com.iab.omid.library.ogury.jsexecutor.jsengine.HttpConnectionFactory;
import com.iab.omid.library.ogury.jsexecutor.jsengine.JsEngineExecutor;
import com.iab.omid.library.ogury.jsexecutor.jsengine.ResourceFetcher;
import com.iab.omid.library.ogury.jsexecutor.jsengine.TimerScheduler;
import com.iab.omid.library.ogury.jsexecutor.jsengine.wrapper.SandboxWrapper;
import com.iab.omid.library.ogury.jsexecutor.webview.InternalWebViewJsExecutor;
import com.iab.omid.library.ogury.jsexecutor.webview.WebViewJsExecutor;
import com.iab.omid.library.ogury.utils.OmidLogger;

public class JsExecutorFactory {

    /**
     * Created eagerly when the class loads, and the private constructor keeps it the sole
     * instance.
     */
    private static final JsExecutorFactory instance = new JsExecutorFactory();

    public static JsExecutorFactory getInstance() {
        return instance;
    }

    private JsExecutorFactory() {
    }

    public JsExecutor createWebViewExecutor(WebView webView) {
        // A null WebView yields null rather than an executor, so callers must check the result.
        if (webView == null) {
            return null;
        }
        return new WebViewJsExecutor(webView);
    }


    public JsExecutor createExecutor() {
        Context appContext = OmidSettings.getInstance().getContext();

        var sandboxProvider = OmidSettings.getInstance().getJsEngineWrapper();
        SandboxWrapper sandbox = sandboxProvider != null ? sandboxProvider.getSandbox() : null;

        // Promise returns are required because the isolate executor pulls script messages by
        // awaiting a promise. Without a sandbox or without that feature, the internal WebView path
        // is used.
        if (sandbox != null && JsEngineExecutor.supportsPromiseReturn(sandbox)) {
            OmidLogger.debug("JsExecutorFactory: using JsEngineExecutor (JavaScriptSandbox provided and supported)");
            // Each executor gets its own fetcher, connection factory and timer scheduler, and it
            // shuts the fetcher and timers down when released.
            return new JsEngineExecutor(sandbox, new ResourceFetcher(new HttpConnectionFactory(appContext)), new TimerScheduler());

        } else {
            var attestationSupportChecker = AttestationSupportChecker.getInstance(appContext);
            var attestationListenerManager = AttestationListenerManager.getInstance();
            return new InternalWebViewJsExecutor(appContext, attestationSupportChecker, attestationListenerManager);
        }
    }
}
