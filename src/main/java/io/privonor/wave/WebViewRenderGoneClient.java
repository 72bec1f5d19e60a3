/*
 * WebViewClient base class that recovers when a WebView's renderer process dies. It detaches the
 * WebView from its parent, destroys it, and then reports the event through onRenderCrashed.
 * Subclasses override only that hook, because the handler itself is final.
 */
package io.privonor.wave;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class WebViewRenderGoneClient extends WebViewClient {
    /**
     * Does nothing by default. bool is null when the crash flag is unavailable.
     */
    public void onRenderCrashed(InjectionException injectionException, Boolean bool) {
    }

    @Override // android.webkit.WebViewClient
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        ViewParent viewParent;
        if (webView != null) {
            viewParent = webView.getParent();
        } else {
            viewParent = null;
        }
        // The view is removed from its parent before destroy, so the layout no longer holds a dead
        // WebView.
        ViewGroup viewGroup = viewParent instanceof ViewGroup ? (ViewGroup) viewParent : null;
        if (viewGroup != null) {
            viewGroup.removeView(webView);
        }
        if (webView != null) {
            webView.destroy();
        }
        // didCrash exists only from API 26 on. On earlier versions, or when no detail is given,
        // the flag is null and the message reads "crashed: null".
        Boolean valueOf = (Build.VERSION.SDK_INT >= 26 && renderProcessGoneDetail != null) ? Boolean.valueOf(renderProcessGoneDetail.didCrash()) : null;
        onRenderCrashed(new InjectionException(2, "WebView renderer was terminated, crashed: " + valueOf), valueOf);
        // Returning true tells the system that the app handled the lost renderer, so the app
        // process is not killed.
        return true;
    }
}
