// Stand-in for the call-site hook library's brand-safety hooks (not served by any registry):
// each hook logs the call it observed through android.util.Log and changes nothing.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public final class BrandSafetyUtils {
    private static final String TAG = "SafeDK";

    private BrandSafetyUtils() {}

    public static void detectAdClick(Intent intent, String sdk) {
        Log.d(TAG, sdk + " ad click: " + (intent == null ? null : intent.getData()));
    }

    public static void onShouldOverrideUrlLoading(String sdk, WebView view, WebResourceRequest request, boolean result) {
        onShouldOverrideUrlLoading(sdk, view, request == null ? null : String.valueOf(request.getUrl()), result);
    }

    public static void onShouldOverrideUrlLoading(String sdk, WebView view, String url, boolean result) {
        Log.d(TAG, sdk + " override " + url + " -> " + result);
    }

    public static void onWebViewPageStarted(String sdk, WebView view, String url) {
        Log.d(TAG, sdk + " page started " + url);
    }

    public static void onWebViewReceivedError(String sdk, WebView view, WebResourceRequest request, WebResourceError error) {
        Log.d(TAG, sdk + " error " + (request == null ? null : request.getUrl()) + ": " + (error == null ? null : error.getDescription()));
    }

    public static void onWebViewReceivedError(String sdk, WebView view, int errorCode, String description, String failingUrl) {
        Log.d(TAG, sdk + " error " + errorCode + " " + description + " " + failingUrl);
    }
}
