// Stand-in for the call-site hook library's WebView bridge (not served by any registry): passes the call on to the WebView.
package com.safedk.android.internal.partials;

import android.webkit.WebView;

public final class MobileFuseNetworkBridge {
    private MobileFuseNetworkBridge() {}

    public static void webviewLoadDataWithBaseURL(
            WebView webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
}
