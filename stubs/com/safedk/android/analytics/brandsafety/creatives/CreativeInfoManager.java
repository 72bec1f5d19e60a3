// Stand-in for the call-site hook library's creative hooks (not served by any registry):
// logs the call and hands back the response it is given.
package com.safedk.android.analytics.brandsafety.creatives;

import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public final class CreativeInfoManager {
    private CreativeInfoManager() {}

    public static void onResourceLoaded(String sdk, WebView view, String url) {
        Log.d("SafeDK", sdk + " resource " + url);
    }

    public static WebResourceResponse onWebViewResponseWithHeaders(
            String sdk, WebView view, WebResourceRequest request, WebResourceResponse response) {
        return response;
    }
}
