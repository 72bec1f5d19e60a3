package io.privonor.wave;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Hands the current position (ms) to a completion callback, when the video has played to its end.
 */
public final class CompleteListenerAction implements Function0<Unit> {
    public final PlayerController controller;
    public final Function1 callback;

    public CompleteListenerAction(PlayerController controller, Function1 callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        callback.invoke((long) controller.videoPlayer.videoView.getCurrentPosition());
        return Unit.INSTANCE;
    }
}
