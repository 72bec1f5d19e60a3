/*
 * State with no player, entered after playback completes, holding only the last position and the
 * mute choice. Prepare is the only transition: it builds a new player through PlayerBuilder,
 * rewinds it, starts the loading indicator and stall watchdog, applies the volume, prepares it and
 * waits in ReadyState. Play, pause, release and restore return this state unchanged. Errors report
 * the stored position.
 */
package com.elvovia.ad.internal.movie.exoplayer;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.DetailedError;
import com.elvovia.ad.internal.view.PlayerLayout;

public final class IdleState extends PlayerState {
    public final PlayerBuilder builder;
    public final PlayerCallback logger;
    /**
     * Last playback position in ms, reported by getCurrentPositionMs and onError; prepare does not
     * seek to it.
     */
    public final int position;
    /**
     * Not final so setUnmuted before prepare reaches the player that prepare builds.
     */
    public boolean unmuted;

    public IdleState(
            @NonNull PlayerBuilder builder,
            @NonNull PlayerCallback logger,
            int position,
            boolean unmuted) {
        this.builder = builder;
        this.logger = logger;
        this.position = position;
        this.unmuted = unmuted;
    }

    @Override
    public final int getCurrentPositionMs() {
        return position;
    }

    @Override
    @NonNull public final PlayerState prepare() {
        // build throws IllegalStateException while the builder's logger is still null.
        PlayerHolder playerHolder = this.builder.build();
        playerHolder.player.seekTo(0);
        PlayerLayout playerLayout = playerHolder.playerLayout;
        playerLayout.loadingIndicator.startAnimation();
        playerLayout.loadingIndicator.setVisibility(View.VISIBLE);
        // A newly built holder starts with stallDeadline null, so this block only runs if that
        // changes.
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
        // The volume is set before prepare, so playback starts at the chosen level.
        playerHolder.player.setVolume(this.unmuted ? 1.0f : 0.0f);
        playerHolder.player.prepare();
        return new ReadyState(this.builder, playerHolder, this.logger);
    }

    @Override
    @NonNull public final ErrorState onError(@NonNull DetailedError error) {
        // No player exists here, but onPlayerReleased still follows the error, in the same order
        // used by the states that own a player.
        error.markHandled();
        logger.notifyError(position, error);
        logger.onPlayerReleased();
        return new ErrorState(position);
    }

    @Override
    @NonNull public final PlayerState pause() {
        return this;
    }
    @Override
    @NonNull public final PlayerState restore() {
        return this;
    }

    @Override
    @NonNull public final PlayerState release() {
        return this;
    }

    @Override
    @NonNull
    public final PlayerState play() {
        return this;
    }

    @Override
    public final void setUnmuted(boolean unmuted) {
        // Only stored; prepare applies it to the new player.
        this.unmuted = unmuted;
    }
}
