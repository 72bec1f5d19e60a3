/*
 * ExoPlayerController implements this callback. It turns the onPlayer* and onPlaybackEnded calls
 * into state transitions and the remaining calls into named listener events. notifyError passes an
 * error straight to the listener.
 */
package com.elvovia.ad.internal.movie.exoplayer;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.DetailedError;

/** Player events (from PlayerHolder) and state notifications (from the states); positions in ms. */
public interface PlayerCallback {
    void onPlayerReleased();

    void notifyError(int positionMs, @NonNull DetailedError error);

    void onPlayerError(@NonNull DetailedError error);

    void onPlayerBuffering();

    void onPlayerReady(long durationMs);

    void onPlaybackEnded();

    void onPrepared(long durationMs);

    void onPlayStarted(int positionMs);

    void onPaused(int positionMs);

    void onStallStarted(int positionMs);

    void onStallEnded(int positionMs);

    void onCompleted(int positionMs);
}
