/*
 * State holding a prepared but paused player, reached after the first ready callback, after
 * pausing, or from BufferingState once data is ready. Play is the one real transition: it cancels
 * the stall watchdog, starts the player, keeps the screen on, hides the loading indicator and
 * thumbnail, reports the start position and moves to PlayingState.
 */
package com.elvovia.ad.internal.movie.exoplayer;

import android.view.View;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.view.PlayerLayout;
import com.safedk.android.internal.partials.LINEVideoBridge;

public final class PausedState extends BasePlaybackState {
    public PausedState(
            @NonNull PlayerBuilder builder, @NonNull PlayerHolder playerHolder,
            @NonNull PlayerCallback logger) {
        super(builder, playerHolder, logger);
    }

    @Override
    @NonNull public final PlayerState play() {
        // No watchdog is restarted here; PlayingState starts one only when buffering begins.
        StallDeadline stallDeadline = this.playerHolder.stallDeadline;
        if (stallDeadline != null) {
            this.playerHolder.handler.removeCallbacksAndMessages(stallDeadline);
            this.playerHolder.stallDeadline = null;
        }
        LINEVideoBridge.exoPlayer3Play(this.playerHolder.player);
        PlayerLayout playerLayout = this.playerHolder.playerLayout;
        playerLayout.containerView.setKeepScreenOn(true);
        playerLayout.loadingIndicator.setVisibility(View.GONE);
        playerLayout.loadingIndicator.stopAnimation();
        // The thumbnail is hidden so the video surface shows; PlayingState.complete saves a new
        // one at the end.
        playerLayout.thumbnailView.setVisibility(View.GONE);
        this.logger.onPlayStarted(getCurrentPositionMs());
        return new PlayingState(builder, playerHolder, logger);
    }
    @Override
    @NonNull public final PlayerState pause() {
        return this;
    }
}
