/*
 * Playback failure with the message Timeout and no cause. Equality is by type alone and the hash
 * is fixed, so any PlaybackTimeout, including the shared instance, matches another in equals and
 * in hashed collections.
 */
package io.privonor.wave;

import io.privonor.wave.utils.media.JPlayer;

public final class PlaybackTimeout extends JPlayer.PlaybackException {
    public static final PlaybackTimeout instance = new PlaybackTimeout();

    public PlaybackTimeout() {
        super("Timeout", null);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackTimeout)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -229243935;
    }

    @Override
    public final String toString() {
        return "Timeout";
    }
}
