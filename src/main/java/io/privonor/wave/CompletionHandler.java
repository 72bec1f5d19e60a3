package io.privonor.wave;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The video played to its end: the timer stops, the player is in COMPLETION, and the completion
 * listeners and playback callbacks are told.
 */
public final class CompletionHandler implements Function0<Unit> {
    public final PlayerController controller;

    public CompletionHandler(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        controller.progressTimer.handler.removeCallbacks(controller.progressTimer.tickTask);
        controller.setState(PlayerState.COMPLETION);
        controller.completeListeners.runPending();
        controller.playbackCallbacks.onComplete();
        return Unit.INSTANCE;
    }
}
