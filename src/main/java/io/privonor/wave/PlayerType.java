package io.privonor.wave;

/** The player a video creative is played with; VideoView is the framework VideoView/MediaPlayer. */
public enum PlayerType {
    VideoView
}
