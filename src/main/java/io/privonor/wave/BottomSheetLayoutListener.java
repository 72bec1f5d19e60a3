package io.privonor.wave;

import android.view.View;
import android.widget.LinearLayout;

import io.privonor.wave.dsp.domain.fullscreen.show.ui.adview.widget.BottomSheetView;

/**
 * Waits for the first layout of the sheet's panel, then slides it in from its own height, as
 * BottomSheetView.show does for a panel that is already laid out.
 */
public final class BottomSheetLayoutListener implements View.OnLayoutChangeListener {
    private final BottomSheetView view;

    public BottomSheetLayoutListener(BottomSheetView view) {
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        LinearLayout panel = BottomSheetView.getBinding(view).bottomSheetPanel;
        panel.setTranslationY(panel.getHeight());
        panel.animate().translationY(0f).alpha(1f).setDuration(300L)
            .withEndAction(new BottomSheetShowEndAction(view)).start();
    }
}
