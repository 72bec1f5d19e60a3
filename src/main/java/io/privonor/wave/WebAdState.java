package io.privonor.wave;

import android.webkit.WebView;

/**
 * A web ad container whose page is loaded into webView (name: "Loaded").
 */
public class WebAdState extends AdContainerState {
    public final WebView webView;

    public WebAdState(WebView webView, String name) {
        super(name, 0);
        this.webView = webView;
    }
}
