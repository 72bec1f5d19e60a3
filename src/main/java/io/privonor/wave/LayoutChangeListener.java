package io.privonor.wave;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Waits for a view's first layout, then asks for the window insets that could not be dispatched
 * to it before (see ViewLayoutUtils).
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        ViewCompat.requestApplyInsets(view);
    }
}
