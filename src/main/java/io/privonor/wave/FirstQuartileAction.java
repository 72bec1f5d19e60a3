package io.privonor.wave;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Position mark of the first quartile of the video: tells the player's playback callbacks.
 */
public final class FirstQuartileAction implements Function0<Unit> {
    public final PlayerController controller;

    public FirstQuartileAction(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        controller.playbackCallbacks.onFirstQuartile();
        return Unit.INSTANCE;
    }
}
