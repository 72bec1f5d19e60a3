package io.privonor.wave;

import android.view.View;
import android.webkit.WebView;

/**
 * What a fullscreen web page (WebAdController) tells its host: the page is shown, an URL to open,
 * its outcome, and who gets the WebView's touches.
 */
public interface WebAdControllerCallback {
    void onShow(WebView webView);

    void onOpen(String url);

    void onResult(AdOutcome outcome);

    View.OnTouchListener getPresenter();
}
