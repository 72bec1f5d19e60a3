/*
 * The end state after an error: it keeps the position at which playback failed and absorbs any
 * later errors.
 */
package com.elvovia.ad.internal.movie.exoplayer;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.DetailedError;

/** Final state after a playback error; the player is already released. */
public final class ErrorState extends PlayerState {
    public final int position;

    public ErrorState(int position) {
        this.position = position;
    }

    @Override
    public final int getCurrentPositionMs() {
        return position;
    }

    @Override
    @NonNull public final ErrorState onError(@NonNull DetailedError error) {
        // A repeat error is marked handled and this state is kept, so the first failure position
        // stays.
        error.markHandled();
        return this;
    }
}
