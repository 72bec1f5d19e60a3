package io.privonor.wave;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A playback error: the error listeners are told, the player is in ERROR, and with stopOnError
 * it is released.
 */
public final class ErrorHandler implements Function1<PlaybackException, Unit> {
    public final PlayerController controller;

    public ErrorHandler(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public Unit invoke(PlaybackException error) {
        controller.mainHandler.removeCallbacks(controller.idleTimeoutTask);
        for (Object listener : controller.settings.errorListeners) {
            ((Function1) listener).invoke(error);
        }
        controller.setState(PlayerState.ERROR);
        if (controller.stopOnError) {
            controller.release();
        }
        return Unit.INSTANCE;
    }
}
