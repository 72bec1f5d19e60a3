package io.privonor.wave;

/** How AspectRatioFrameLayout fits its measured box to the aspect ratio. */
public enum ResizeMode {
    FIT,
    FIXED_WIDTH,
    FIXED_HEIGHT,
    ZOOM
}
