package io.privonor.wave;

/** Where on the ad screen a click came from. */
public enum AdButtonType {
    CREATIVE(true),
    CLOSE_BUTTON(false),
    SKIP_BUTTON(false),
    POPUP_BUTTON(true),
    POPUP_BANNER(true),
    VIDEO_INSTALL_BUTTON(true);

    /** Whether a click here opens the ad's click-through URL (the dismiss buttons do not). */
    public final boolean isClickable;

    AdButtonType(boolean isClickable) {
        this.isClickable = isClickable;
    }
}
