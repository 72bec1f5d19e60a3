/*
 * Handles active playback and its moves to buffering, completion, pause and release over the
 * shared PlayerHolder. Buffering and pause keep the holder and cancel the pending stall deadline
 * through the holder's handler. Completion cancels the deadline, releases the player and hands
 * only the builder, logger, position and mute status to an idle state.
 */
package com.elvovia.ad.internal.movie.exoplayer;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.view.PlayerLayout;
import com.safedk.android.internal.partials.LINEVideoBridge;

public final class PlayingState extends BasePlaybackState {
    public PlayingState(
            @NonNull PlayerBuilder builder, @NonNull PlayerHolder playerHolder,
            @NonNull PlayerCallback logger) {
        super(builder, playerHolder, logger);
    }

    /**
     * The holder is kept and a resumed state is returned rather than a separate buffering state,
     * after the stall deadline is re-armed from the current time.
     */
    @Override
    @NonNull public final PlayerState startBuffering() {
        PlayerLayout playerLayout = this.playerHolder.playerLayout;
        // The screen stays awake while buffering, since playback is still in progress.
        playerLayout.containerView.setKeepScreenOn(true);
        playerLayout.loadingIndicator.startAnimation();
        playerLayout.loadingIndicator.setVisibility(View.VISIBLE);
        StallDeadline stallDeadline = this.playerHolder.stallDeadline;
        if (stallDeadline != null) {
            this.playerHolder.handler.removeCallbacksAndMessages(stallDeadline);
            this.playerHolder.stallDeadline = null;
        }
        // Restart the stall watchdog from now.
        if (this.playerHolder.durationMs != null) {
            long deadline = this.playerHolder.durationMs + SystemClock.uptimeMillis();
            this.playerHolder.checkStall(this.playerHolder.stallDeadline = new StallDeadline(deadline));
        }
        logger.onStallStarted(getCurrentPositionMs());
        return new ResumedState(this.builder, this.playerHolder, this.logger);
    }

    @Override
    @NonNull public final PlayerState complete() {
        // Position and volume are captured first because the player is released further down. The
        // long position is narrowed to int here.
        final int position = (int) playerHolder.player.getCurrentPosition();
        // Any volume above zero counts as unmuted, so 0.0 gives false and 0.3 gives true.
        final boolean unmuted = playerHolder.player.getVolume() > 0.0f;
        this.playerHolder.playerLayout.saveThumbnail();
        logger.onCompleted(position);
        // The deadline is cancelled before release so that no deadline callback stays queued on
        // the handler once the player is gone.
        StallDeadline stallDeadline = this.playerHolder.stallDeadline;
        if (stallDeadline != null) {
            this.playerHolder.handler.removeCallbacksAndMessages(stallDeadline);
            this.playerHolder.stallDeadline = null;
        }
        LINEVideoBridge.exoPlayer3Release(playerHolder.player);
        PlayerLayout playerLayout = playerHolder.playerLayout;
        playerLayout.loadingIndicator.setVisibility(View.GONE);
        playerLayout.loadingIndicator.stopAnimation();
        logger.onPlayerReleased();
        // The idle state gets no PlayerHolder, only the builder, logger and the values captured
        // before release.
        return new IdleState(this.builder, this.logger, position, unmuted);
    }

    @Override
    @NonNull public final PlayerState pause() {
        // The deadline is cleared before pausing, and unlike play in the buffering state, none is
        // re-armed, so a paused player has no stall deadline.
        StallDeadline stallDeadline = this.playerHolder.stallDeadline;
        if (stallDeadline != null) {
            this.playerHolder.handler.removeCallbacksAndMessages(stallDeadline);
            this.playerHolder.stallDeadline = null;
        }
        LINEVideoBridge.exoPlayer3Pause(this.playerHolder.player);
        this.playerHolder.playerLayout.containerView.setKeepScreenOn(false);
        logger.onPaused(getCurrentPositionMs());
        return new PausedState(this.builder, this.playerHolder, this.logger);
    }

    @Override
    @NonNull public final PlayerState play() {
        return this;
    }

    /**
     * A pause event is logged at the current position before the base class carries out the
     * release itself.
     */
    @Override
    @NonNull public final PlayerState release() {
        logger.onPaused(getCurrentPositionMs());
        return super.release();
    }
}
