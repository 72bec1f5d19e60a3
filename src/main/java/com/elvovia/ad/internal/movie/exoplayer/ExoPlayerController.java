package com.elvovia.ad.internal.movie.exoplayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.DetailedError;

/**
 * Owns the current PlayerState and moves it on player events and on the ad's commands. A play
 * asked for before the player is ready is kept until it is.
 */
public final class ExoPlayerController implements PlayerCallback {
    /** Hears what happened to playback. */
    public interface Listener {
        void onPlaybackEvent(@NonNull String event, int positionMs);

        void onPlaybackError(int positionMs, @NonNull DetailedError error);
    }

    @NonNull private PlayerState state;
    @Nullable private final Listener listener;
    private boolean playRequested = false;
    private long durationMs = -1;

    public ExoPlayerController(@NonNull PlayerBuilder builder, boolean unmuted, @Nullable Listener listener) {
        builder.logger = this;
        this.state = new IdleState(builder, this, 0, unmuted);
        this.listener = listener;
    }

    @NonNull public PlayerState getState() {
        return state;
    }

    /** The duration the player last reported when ready; -1 while unknown. */
    public long getDurationMs() {
        return durationMs;
    }

    public int getCurrentPositionMs() {
        return state.getCurrentPositionMs();
    }

    public void setUnmuted(boolean unmuted) {
        state.setUnmuted(unmuted);
    }

    public void prepare() {
        state = state.prepare();
    }

    public void play() {
        playRequested = true;
        state = state.restore();
        if (state instanceof IdleState) {
            state = state.prepare();
        }
        state = state.play();
    }

    public void pause() {
        playRequested = false;
        state = state.pause();
    }

    /** Frees the player; a later play rebuilds it at the same position. */
    public void stop() {
        state = state.release();
    }

    private void event(String name, int positionMs) {
        if (listener != null) listener.onPlaybackEvent(name, positionMs);
    }

    @Override public void onPlayerReleased() {
        event("released", state.getCurrentPositionMs());
    }

    @Override public void notifyError(int positionMs, @NonNull DetailedError error) {
        if (listener != null) listener.onPlaybackError(positionMs, error);
    }

    @Override public void onPlayerError(@NonNull DetailedError error) {
        state = state.onError(error);
    }

    @Override public void onPlayerBuffering() {
        state = state.startBuffering();
    }

    @Override public void onPlayerReady(long durationMs) {
        this.durationMs = durationMs;
        state = state.onReady(durationMs);
        if (playRequested) {
            state = state.play();
        }
    }

    @Override public void onPlaybackEnded() {
        playRequested = false;
        state = state.complete();
    }

    @Override public void onPrepared(long durationMs) {
        event("prepared", 0);
    }

    @Override public void onPlayStarted(int positionMs) {
        event("play", positionMs);
    }

    @Override public void onPaused(int positionMs) {
        event("pause", positionMs);
    }

    @Override public void onStallStarted(int positionMs) {
        event("stall", positionMs);
    }

    @Override public void onStallEnded(int positionMs) {
        event("stall_end", positionMs);
    }

    @Override public void onCompleted(int positionMs) {
        event("complete", positionMs);
    }
}
