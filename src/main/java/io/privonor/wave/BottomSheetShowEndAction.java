package io.privonor.wave;

import kotlin.jvm.functions.Function0;

import io.privonor.wave.dsp.domain.fullscreen.show.ui.adview.widget.BottomSheetView;

/** Runs when the bottom sheet's slide-in ends and tells its show listener. */
public final class BottomSheetShowEndAction implements Runnable {
    private final BottomSheetView view;

    public BottomSheetShowEndAction(BottomSheetView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Function0 listener = BottomSheetView.getShowListener(view);
        if (listener != null) {
            listener.invoke();
        }
    }
}
