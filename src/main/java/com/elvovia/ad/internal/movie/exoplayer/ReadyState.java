/*
 * State that waits for the player's first ready callback after a prepare or restore. onReady
 * cancels the stall watchdog started by that prepare or restore, hides the loading indicator,
 * reports the duration through onPrepared and moves to PausedState. A second prepare is ignored.
 */
package com.elvovia.ad.internal.movie.exoplayer;

import android.view.View;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.view.PlayerLayout;

public final class ReadyState extends BasePlaybackState {
    public ReadyState(
            @NonNull PlayerBuilder builder, @NonNull PlayerHolder playerHolder,
            @NonNull PlayerCallback logger) {
        super(builder, playerHolder, logger);
    }

    @Override
    @NonNull public final PlayerState onReady(long durationMs) {
        // Reaching ready means loading did not stall, so the pending check is cancelled first.
        StallDeadline stallDeadline = this.playerHolder.stallDeadline;
        if (stallDeadline != null) {
            this.playerHolder.handler.removeCallbacksAndMessages(stallDeadline);
            this.playerHolder.stallDeadline = null;
        }
        PlayerLayout playerLayout = this.playerHolder.playerLayout;
        // The player is still paused here, so the screen is allowed to sleep until
        // PausedState.play turns keep-screen-on back on.
        playerLayout.containerView.setKeepScreenOn(false);
        playerLayout.loadingIndicator.setVisibility(View.GONE);
        playerLayout.loadingIndicator.stopAnimation();
        logger.onPrepared(durationMs);
        return new PausedState(this.builder, this.playerHolder, this.logger);
    }

    @Override
    @NonNull public final PlayerState prepare() {
        // Ignored, so a repeated prepare neither rewinds nor restarts the watchdog while loading
        // is still under way.
        return this;
    }
}
