package io.privonor.wave;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Position mark of the start of the video: tells the player's playback callbacks.
 */
public final class StartPositionAction implements Function0<Unit> {
    public final PlayerController controller;

    public StartPositionAction(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        controller.playbackCallbacks.onStart();
        return Unit.INSTANCE;
    }
}
