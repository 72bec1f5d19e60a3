package io.privonor.wave;

/** Where on the ad screen a click came from. */
public enum AdButtonType {
    CREATIVE,
    CLOSE_BUTTON,
    SKIP_BUTTON,
    POPUP_BUTTON,
    POPUP_BANNER,
    VIDEO_INSTALL_BUTTON
}
