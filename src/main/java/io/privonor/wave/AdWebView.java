package io.privonor.wave;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The view an ad shows while its web page (or video) is not on screen yet: a centred spinner.
 */
public final class AdWebView extends FrameLayout {
    public AdWebView(Context context) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
    }
}
