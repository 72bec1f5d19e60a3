/*
 * A player state listener that hides the view's progress bar as soon as the player reports any
 * state other than IDLE.
 */
package io.privonor.wave;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hides the player view's spinner once the player leaves IDLE.
 */
public final class PlayerListener implements Function1<PlayerState, Unit> {
    public final PlayerView playerView;

    public PlayerListener(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public Unit invoke(PlayerState state) {
        // PLAYING, COMPLETION and ERROR all hide the bar, and nothing here shows it again.
        if (state != PlayerState.IDLE) {
            playerView.progressBar.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
