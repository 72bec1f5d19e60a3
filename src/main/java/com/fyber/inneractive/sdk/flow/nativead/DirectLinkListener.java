/*
 * A click listener that ends a click by logging the result of opening a native ad link, tagged
 * with the session's log tag and the click origin.
 */
package com.fyber.inneractive.sdk.flow.nativead;

import com.fyber.inneractive.sdk.click.ClickResult;
import com.fyber.inneractive.sdk.click.ClickResultListener;
import com.fyber.inneractive.sdk.click.ClickStatus;
import com.fyber.inneractive.sdk.util.ClickOrigin;
import com.fyber.inneractive.sdk.util.IAlog;

/** {@link ClickResultListener} that ends a click: it only reports how the link went, with no fallback. */
public final class DirectLinkListener implements ClickResultListener {

    public final AdSession2 host;
    public final AdLink link;
    public final ClickOrigin callback;

    public DirectLinkListener(AdSession2 host, AdLink link, ClickOrigin callback) {
        this.host = host;
        this.link = link;
        this.callback = callback;
    }

    @Override
    public void onClickResult(ClickResult result) {
        // Only FAILED is logged at debug level; any other status is logged verbosely as opened.
        if (result.status == ClickStatus.FAILED) {
            // The arguments fill the %s slots in order: log tag, URL, then origin.
            IAlog.debug("%s : Link could not be opened: %s, origin: %s", AdSession2.logTag, result.url, callback);
        } else {
            IAlog.verbose("%s : Link opened: %s, origin: %s", AdSession2.logTag, result.url, callback);
        }
    }
}
