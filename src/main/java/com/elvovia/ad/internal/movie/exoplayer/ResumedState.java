/*
 * State where playback is wanted but the player is waiting for data, reached when PlayingState
 * starts buffering or BufferingState is played. onReady cancels the stall watchdog, starts the
 * player, hides the loading indicator and thumbnail, and reports the end of the stall before
 * moving to PlayingState. Pause cancels the watchdog and pauses the player but keeps waiting in
 * BufferingState. Play is a no-op, and release reports a pause first.
 */
package com.elvovia.ad.internal.movie.exoplayer;

import android.view.View;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.view.PlayerLayout;
import com.safedk.android.internal.partials.LINEVideoBridge;

public final class ResumedState extends BasePlaybackState {
    public ResumedState(
            @NonNull PlayerBuilder builder, @NonNull PlayerHolder playerHolder,
            @NonNull PlayerCallback logger) {
        super(builder, playerHolder, logger);
    }

    @Override
    @NonNull public final PlayerState onReady(long durationMs) {
        StallDeadline stallDeadline = this.playerHolder.stallDeadline;
        if (stallDeadline != null) {
            this.playerHolder.handler.removeCallbacksAndMessages(stallDeadline);
            this.playerHolder.stallDeadline = null;
        }
        // Playback is started only here, once the player reports that data is ready.
        LINEVideoBridge.exoPlayer3Play(this.playerHolder.player);
        PlayerLayout playerLayout = this.playerHolder.playerLayout;
        playerLayout.containerView.setKeepScreenOn(true);
        playerLayout.loadingIndicator.setVisibility(View.GONE);
        playerLayout.loadingIndicator.stopAnimation();
        playerLayout.thumbnailView.setVisibility(View.GONE);
        logger.onStallEnded(getCurrentPositionMs());
        return new PlayingState(this.builder, this.playerHolder, this.logger);
    }

    @Override
    @NonNull public final PlayerState pause() {
        StallDeadline stallDeadline = this.playerHolder.stallDeadline;
        if (stallDeadline != null) {
            this.playerHolder.handler.removeCallbacksAndMessages(stallDeadline);
            this.playerHolder.stallDeadline = null;
        }
        LINEVideoBridge.exoPlayer3Pause(this.playerHolder.player);
        this.playerHolder.playerLayout.containerView.setKeepScreenOn(false);
        logger.onPaused(getCurrentPositionMs());
        // Goes to BufferingState, not PausedState, because the player has not reported ready yet;
        // BufferingState.onReady later ends the stall and lands in PausedState.
        return new BufferingState(this.builder, this.playerHolder, this.logger);
    }

    @Override
    @NonNull public final PlayerState play() {
        return this;
    }

    @Override
    @NonNull public final PlayerState release() {
        // Reported as paused so listeners see playback stop before super.release sends
        // onPlayerReleased.
        logger.onPaused(getCurrentPositionMs());
        return super.release();
    }
}
