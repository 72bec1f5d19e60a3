/*
 * Handles the stalled-for-data playback state using the shared PlayerHolder. Readiness hides the
 * loading indicator and moves to a paused state. Play starts the player, replaces the stall
 * deadline and moves to a resumed state.
 */
package com.elvovia.ad.internal.movie.exoplayer;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.view.PlayerLayout;
import com.safedk.android.internal.partials.LINEVideoBridge;

public final class BufferingState extends BasePlaybackState {
    public BufferingState(
            @NonNull PlayerBuilder builder, @NonNull PlayerHolder playerHolder,
            @NonNull PlayerCallback logger) {
        super(builder, playerHolder, logger);
    }

    /**
     * The durationMs argument is not read. Stall-end is reported with the current position, and
     * playback is not started here.
     */
    @Override
    @NonNull public final PlayerState onReady(long durationMs) {
        PlayerLayout playerLayout = this.playerHolder.playerLayout;
        // Keep-screen-on is cleared here since the player is left paused.
        playerLayout.containerView.setKeepScreenOn(false);
        playerLayout.loadingIndicator.setVisibility(View.GONE);
        playerLayout.loadingIndicator.stopAnimation();
        logger.onStallEnded(getCurrentPositionMs());
        return new PausedState(this.builder, this.playerHolder, this.logger);
    }

    @Override
    @NonNull public final PlayerState pause() {
        return this;
    }

    @Override
    @NonNull public final PlayerState play() {
        LINEVideoBridge.exoPlayer3Play(this.playerHolder.player);
        // A pending deadline is removed from the handler by its token first, so a superseded
        // deadline cannot stay queued beside the new one.
        StallDeadline stallDeadline = this.playerHolder.stallDeadline;
        if (stallDeadline != null) {
            this.playerHolder.handler.removeCallbacksAndMessages(stallDeadline);
            this.playerHolder.stallDeadline = null;
        }
        // Restart the stall watchdog from now.
        if (this.playerHolder.durationMs != null) {
            // For example, a durationMs of 5000 at uptime 120000 gives a deadline of 125000 on the
            // uptime clock. A null durationMs leaves no deadline set.
            long deadline = this.playerHolder.durationMs + SystemClock.uptimeMillis();
            this.playerHolder.checkStall(this.playerHolder.stallDeadline = new StallDeadline(deadline));
        }
        logger.onPlayStarted(getCurrentPositionMs());
        return new ResumedState(this.builder, playerHolder, logger);
    }
}
