package io.privonor.wave;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Position mark of the midpoint of the video: tells the player's playback callbacks.
 */
public final class MidpointAction implements Function0<Unit> {
    public final PlayerController controller;

    public MidpointAction(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        controller.playbackCallbacks.onMidpoint();
        return Unit.INSTANCE;
    }
}
