package io.privonor.wave;

import android.webkit.WebView;

/**
 * The page's WebView is built, loading, and attached to the container.
 */
public final class ReadyState extends PageContent {
    public final WebView webView;

    public ReadyState(WebView webView, String name) {
        super(name, 0);
        this.webView = webView;
    }
}
