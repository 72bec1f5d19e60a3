package io.privonor.wave;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs once playback has started: the progress timer begins to tick.
 */
public final class PlaybackStartAction implements Function0<Unit> {
    public final PlayerController controller;

    public PlaybackStartAction(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        controller.progressTimer.startTicking();
        return Unit.INSTANCE;
    }
}
