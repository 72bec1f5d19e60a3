/*
 * Intercepts navigation in an ad WebView. Each URL load request and each finished page becomes a
 * task for the given placement and ActivityTracker, which is handed to MainThreadRunner.post.
 */
package io.privonor.wave;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class AdWebViewClient extends WebViewClient {
    public final ActivityTracker callbacks;
    public final String placementId;

    public AdWebViewClient(ActivityTracker callbacks, String placementId) {
        this.callbacks = callbacks;
        this.placementId = placementId;
    }

    /**
     * Returns true so the WebView does not load the URL itself. A missing request or URL is
     * reported as an empty string.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        ActivityTracker activityTracker = this.callbacks;
        String placement = this.placementId;
        Uri uri = request != null ? request.getUrl() : null;
        String url = uri != null ? uri.toString() : null;
        if (url == null) {
            url = "";
        }
        MainThreadRunner.post(new UrlNavigationTask(activityTracker, placement, url));
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        MainThreadRunner.post(new PageFinishedTask(this.callbacks, this.placementId));
    }

    /**
     * This older overload takes a plain String and is handled the same way as the request-based
     * one, so both paths behave alike.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        ActivityTracker activityTracker = this.callbacks;
        String placement = this.placementId;
        if (url == null) {
            url = "";
        }
        MainThreadRunner.post(new UrlNavigationTask(activityTracker, placement, url));
        return true;
    }
}
