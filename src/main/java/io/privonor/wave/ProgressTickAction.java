package io.privonor.wave;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * On each tick of the progress timer, the time callbacks hear the current position (ms).
 */
public final class ProgressTickAction implements Function0<Unit> {
    public final PlayerController controller;

    public ProgressTickAction(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        Long position = (long) controller.videoPlayer.videoView.getCurrentPosition();
        for (Object callback : controller.settings.timeCallbacks) {
            ((kotlin.jvm.functions.Function1) callback).invoke(position);
        }
        return Unit.INSTANCE;
    }
}
