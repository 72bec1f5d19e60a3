package com.fyber.inneractive.sdk.util;

/** Which part of a native ad the user clicked. */
public enum ClickOrigin {
    CTA,
    MEDIA,
    ICON
}
