package io.privonor.wave;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs after the media is prepared (mute and seek restored): the player is ready, its position
 * marks and listener actions are set from the now known duration, and with auto play on,
 * playback starts.
 */
public final class ReadyHandler implements Function0<Unit> {
    public final PlayerController controller;

    public ReadyHandler(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        if (controller.isReady) {
            return Unit.INSTANCE;
        }
        controller.isReady = true;
        controller.scheduleTimers();
        controller.timeListeners.runPending();
        if (controller.autoPlay) {
            controller.videoPlayer.videoView.start();
            controller.setState(PlayerState.PLAYING);
            controller.startListeners.runPending();
        }
        return Unit.INSTANCE;
    }
}
