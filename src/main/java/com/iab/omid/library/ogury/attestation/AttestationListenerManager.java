/*
 * Singleton that sets up the attestation listener on a WebView, injecting only when
 * androidx.webkit supports web message listeners and the attestation support check for the stored
 * context passes.
 */
package com.iab.omid.library.ogury.attestation;

import android.webkit.WebView;

import androidx.webkit.WebViewFeature;

import com.iab.omid.library.ogury.internal.OmidSettings;
import com.iab.omid.library.ogury.utils.OmidLogger;

public class AttestationListenerManager {

    private static final AttestationListenerManager instance = new AttestationListenerManager();

    public static AttestationListenerManager getInstance() {
        return instance;
    }

    /**
     * Initialize the attestation listener.
     *
     * @param webView The webView used to call back the attestation
     * @return true If the WebView was correctly instrumented. False otherwise
     */
    public boolean initializeAttestationListener(final WebView webView){
        try {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER) &&
                    AttestationSupportChecker.getInstance(OmidSettings.getInstance().getContext()).isSupported()) {
                AttestationWebViewInjector.inject(webView);
                return true;
            }
        } catch (NoClassDefFoundError e) {
            OmidLogger.log("androidx.webkit not available, skipping attestation listener initialization");
        } catch (Exception e) {
            OmidLogger.log("Error during initialization of AttestationMessageListener", e);
        }

        // Also reached when either check fails, so false means both unsupported and failed.
        return false;
    }

    private AttestationListenerManager() {}
}
