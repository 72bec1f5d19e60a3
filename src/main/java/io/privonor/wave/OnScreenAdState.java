package io.privonor.wave;

import android.webkit.WebView;

/**
 * A loaded web ad whose WebView is in the container (name: "OnScreen").
 */
public final class OnScreenAdState extends WebAdState {
    public OnScreenAdState(WebView webView, String name) {
        super(webView, name);
    }
}
