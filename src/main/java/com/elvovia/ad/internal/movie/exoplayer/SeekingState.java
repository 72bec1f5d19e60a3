/*
 * State with no player, entered after a release, that keeps the position and mute choice to return
 * to. Restore builds a new player through PlayerBuilder, seeks to the saved position, starts the
 * loading indicator and stall watchdog, applies the volume, prepares the player and waits in
 * ReadyState. Release is a no-op, and errors report the saved position with no player to release.
 */
package com.elvovia.ad.internal.movie.exoplayer;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.DetailedError;
import com.elvovia.ad.internal.view.PlayerLayout;

public final class SeekingState extends PlayerState {
    public final PlayerBuilder builder;
    public final PlayerCallback logger;
    /**
     * Position in ms taken from the released player, already narrowed to int by
     * BasePlaybackState.release.
     */
    public final int seekPosition;
    /**
     * Not final so setUnmuted while released reaches the player that restore builds.
     */
    public boolean unmuted;

    public SeekingState(
            @NonNull PlayerBuilder builder,
            @NonNull PlayerCallback logger,
            int seekPosition,
            boolean unmuted) {
        this.builder = builder;
        this.logger = logger;
        this.seekPosition = seekPosition;
        this.unmuted = unmuted;
    }

    @Override
    public final int getCurrentPositionMs() {
        return seekPosition;
    }

    @Override
    @NonNull public final PlayerState restore() {
        // build throws IllegalStateException while the builder's logger is still null.
        PlayerHolder playerHolder = this.builder.build();
        // Seeks to the saved position, unlike IdleState.prepare, which always starts from 0.
        playerHolder.player.seekTo(seekPosition);
        PlayerLayout playerLayout = playerHolder.playerLayout;
        playerLayout.loadingIndicator.startAnimation();
        playerLayout.loadingIndicator.setVisibility(View.VISIBLE);
        StallDeadline stallDeadline = playerHolder.stallDeadline;
        if (stallDeadline != null) {
            playerHolder.handler.removeCallbacksAndMessages(stallDeadline);
            playerHolder.stallDeadline = null;
        }
        // Restart the stall watchdog from now.
        if (playerHolder.durationMs != null) {
            long deadline = playerHolder.durationMs + SystemClock.uptimeMillis();
            playerHolder.checkStall(playerHolder.stallDeadline = new StallDeadline(deadline));
        }
        playerHolder.player.setVolume(this.unmuted ? 1.0f : 0.0f);
        playerHolder.player.prepare();
        return new ReadyState(this.builder, playerHolder, this.logger);
    }

    @Override
    @NonNull public final PlayerState release() {
        // Already released, so there is nothing more to release.
        return this;
    }

    @Override
    public final void setUnmuted(boolean unmuted) {
        this.unmuted = unmuted;
    }

    @Override
    @NonNull public final ErrorState onError(@NonNull DetailedError error) {
        // No player exists here, so the error is only reported, followed by onPlayerReleased.
        error.markHandled();
        logger.notifyError(seekPosition, error);
        logger.onPlayerReleased();
        return new ErrorState(seekPosition);
    }
}
