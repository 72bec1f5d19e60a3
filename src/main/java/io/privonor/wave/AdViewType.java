package io.privonor.wave;

/** The kind of creative an ad shows, and so which view the ad activity builds for it. */
public enum AdViewType {
    VAST,
    MRAID
}
