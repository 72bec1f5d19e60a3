package io.privonor.wave;

import io.privonor.wave.utils.view.AspectRatioFrameLayout;

/** Posted once per measure pass of an AspectRatioFrameLayout; clears its flag when it runs. */
public final class RelayoutTask implements Runnable {
    public final AspectRatioFrameLayout view;
    public boolean posted;

    public RelayoutTask(AspectRatioFrameLayout view) {
        this.view = view;
    }

    @Override
    public void run() {
        posted = false;
    }
}
