package io.privonor.wave;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Position mark of the third quartile of the video: tells the player's playback callbacks.
 */
public final class ThirdQuartileAction implements Function0<Unit> {
    public final PlayerController controller;

    public ThirdQuartileAction(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        controller.playbackCallbacks.onThirdQuartile();
        return Unit.INSTANCE;
    }
}
