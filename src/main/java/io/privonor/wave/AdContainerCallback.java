package io.privonor.wave;

import android.view.View;
import android.webkit.WebView;

/**
 * What a web ad container tells its host: an URL to open, a close request, the page shown, a
 * failure, and who gets the WebView's touches.
 */
public interface AdContainerCallback {
    void onOpen(String url);

    void onClose();

    void onShow(WebView webView);

    void onFailure(MraidError error);

    View.OnTouchListener getTouchListener();
}
