package io.privonor.wave;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The media is prepared: the player no longer waits, so its idle timeout is called off.
 */
public final class PreparedHandler implements Function0<Unit> {
    public final PlayerController controller;

    public PreparedHandler(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        controller.mainHandler.removeCallbacks(controller.idleTimeoutTask);
        return Unit.INSTANCE;
    }
}
