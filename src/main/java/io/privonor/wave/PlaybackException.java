package io.privonor.wave;

import io.privonor.wave.utils.media.JPlayer;

/**
 * The media player reported an error while preparing or playing a video.
 */
public final class PlaybackException extends JPlayer.PlaybackException {
    public PlaybackException(String message, Exception cause) {
        super(message, cause);
    }
}
