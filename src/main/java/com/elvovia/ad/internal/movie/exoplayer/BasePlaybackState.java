/*
 * Shared behaviour for the player states that own a live PlayerHolder: reading the position,
 * muting, rewinding, releasing the player and turning an error into an ErrorState. Each transition
 * returns a new state object instead of changing this one, so the caller must keep the returned
 * state. Every path that leaves or rewinds the live player first cancels the pending stall check
 * by removing the handler callbacks tokened with the current StallDeadline, then clears the field,
 * so an old check can't fire later.
 */
package com.elvovia.ad.internal.movie.exoplayer;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.DetailedError;
import com.elvovia.ad.internal.view.PlayerLayout;
import com.safedk.android.internal.partials.LINEVideoBridge;

public abstract class BasePlaybackState extends PlayerState {
    /**
     * Kept so a later SeekingState can build a new player after this one is released.
     */
    @NonNull public final PlayerBuilder builder;
    @NonNull public final PlayerCallback logger;
    @NonNull public final PlayerHolder playerHolder;

    public BasePlaybackState(
            @NonNull PlayerBuilder builder, @NonNull PlayerHolder playerHolder,
            @NonNull PlayerCallback logger) {
        this.builder = builder;
        this.playerHolder = playerHolder;
        this.logger = logger;
    }

    @Override
    public final int getCurrentPositionMs() {
        // ExoPlayer reports a long, which is narrowed to int here, so positions are exact only up
        // to Integer.MAX_VALUE ms.
        return (int) playerHolder.player.getCurrentPosition();
    }

    @Override
    public final void setUnmuted(boolean unmuted) {
        // Mute exists only as volume 0 or 1; release reads it back as volume > 0, so the choice
        // carries over to a rebuilt player.
        playerHolder.player.setVolume(unmuted ? 1.0f : 0.0f);
    }

    @Override
    @NonNull public PlayerState prepare() {
        // Rewinds the existing player and waits in ReadyState for the next ready callback; the
        // player is not prepared again here.
        this.playerHolder.player.seekTo(0);
        PlayerLayout playerLayout = this.playerHolder.playerLayout;
        playerLayout.loadingIndicator.startAnimation();
        playerLayout.loadingIndicator.setVisibility(View.VISIBLE);
        StallDeadline stallDeadline = this.playerHolder.stallDeadline;
        if (stallDeadline != null) {
            this.playerHolder.handler.removeCallbacksAndMessages(stallDeadline);
            this.playerHolder.stallDeadline = null;
        }
        // Restart the stall watchdog from now.
        if (this.playerHolder.durationMs != null) {
            // The deadline is the stall timeout plus the current uptime, e.g. a 5000 ms timeout at
            // uptime 20000 gives 25000; the checkStall call then polls every 500 ms.
            long deadline = this.playerHolder.durationMs + SystemClock.uptimeMillis();
            this.playerHolder.checkStall(this.playerHolder.stallDeadline = new StallDeadline(deadline));
        }
        return new ReadyState(this.builder, this.playerHolder, this.logger);
    }

    @Override
    @NonNull public PlayerState release() {
        // Position and mute are read before the release call, while the player can still be asked.
        final int position = (int) playerHolder.player.getCurrentPosition();
        final boolean unmuted = playerHolder.player.getVolume() > 0.0f;
        StallDeadline stallDeadline = playerHolder.stallDeadline;
        if (stallDeadline != null) {
            playerHolder.handler.removeCallbacksAndMessages(stallDeadline);
            playerHolder.stallDeadline = null;
        }
        LINEVideoBridge.exoPlayer3Release(playerHolder.player);
        PlayerLayout playerLayout = playerHolder.playerLayout;
        playerLayout.loadingIndicator.setVisibility(View.GONE);
        playerLayout.loadingIndicator.stopAnimation();
        logger.onPlayerReleased();
        // SeekingState keeps only the saved position and mute flag; its restore builds a new
        // player and seeks back to that position.
        return new SeekingState(builder, logger, position, unmuted);
    }

    @Override
    @NonNull public final PlayerState restore() {
        return this;
    }

    @Override
    @NonNull public final ErrorState onError(@NonNull DetailedError error) {
        // The position is read before the player is released, for the same reason as in release.
        error.markHandled();
        int position = getCurrentPositionMs();
        StallDeadline stallDeadline = playerHolder.stallDeadline;
        if (stallDeadline != null) {
            playerHolder.handler.removeCallbacksAndMessages(stallDeadline);
            playerHolder.stallDeadline = null;
        }
        LINEVideoBridge.exoPlayer3Release(playerHolder.player);
        PlayerLayout playerLayout = playerHolder.playerLayout;
        playerLayout.loadingIndicator.setVisibility(View.GONE);
        playerLayout.loadingIndicator.stopAnimation();
        // The error is reported first and the release second.
        logger.notifyError(position, error);
        logger.onPlayerReleased();
        return new ErrorState(position);
    }
}
