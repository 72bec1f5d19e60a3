package com.fyber.inneractive.sdk.click;

/** Receives the result of resolving a click link. */
public interface ClickResultListener {
    void onClickResult(ClickResult result);
}
