package io.privonor.wave;

/**
 * Where a video player is: waiting for its media (IDLE), playing, finished, or failed.
 */
public enum PlayerState {
    IDLE,
    PLAYING,
    COMPLETION,
    ERROR
}
