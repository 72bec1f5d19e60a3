package io.privonor.wave;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A playback error leaves the player view with its shutter up and no spinner.
 */
public final class ControllerListener implements Function1<PlaybackException, Unit> {
    public final PlayerView playerView;

    public ControllerListener(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public Unit invoke(PlaybackException error) {
        playerView.shutter.setVisibility(View.VISIBLE);
        playerView.progressBar.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
