package com.fyber.inneractive.sdk.click;

/** Outcome of resolving a click link. */
public enum ClickStatus {
    SUCCESS,
    FAILED
}
