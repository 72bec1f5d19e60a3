package io.privonor.wave;

/**
 * The playback milestones a video ad tracks: start, the three quartiles and completion.
 */
public interface PlayerCallbacks {
    void onStart();

    void onFirstQuartile();

    void onMidpoint();

    void onThirdQuartile();

    void onComplete();
}
