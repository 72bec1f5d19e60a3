package com.fyber.inneractive.sdk.click;

/** Result of resolving a click link: its status and the URL that was opened (or tried last). */
public final class ClickResult {

    public final ClickStatus status;
    public final String url;

    public ClickResult(ClickStatus status, String url) {
        this.status = status;
        this.url = url;
    }
}
