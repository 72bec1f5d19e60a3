package com.elvovia.ad.internal.movie.exoplayer;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.DetailedError;

/**
 * One state of the player; each event returns the state that follows. By default an event does
 * not apply to a state and leaves it as it is.
 */
public abstract class PlayerState {
    public abstract int getCurrentPositionMs();

    public void setUnmuted(boolean unmuted) {
    }

    @NonNull public PlayerState prepare() {
        return this;
    }

    @NonNull public PlayerState release() {
        return this;
    }

    @NonNull public PlayerState restore() {
        return this;
    }

    @NonNull public ErrorState onError(@NonNull DetailedError error) {
        error.markHandled();
        return new ErrorState(getCurrentPositionMs());
    }

    @NonNull public PlayerState onReady(long durationMs) {
        return this;
    }

    @NonNull public PlayerState pause() {
        return this;
    }

    @NonNull public PlayerState play() {
        return this;
    }

    @NonNull public PlayerState startBuffering() {
        return this;
    }

    @NonNull public PlayerState complete() {
        return this;
    }
}
