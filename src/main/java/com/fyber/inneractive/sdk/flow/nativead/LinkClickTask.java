package com.fyber.inneractive.sdk.flow.nativead;

import android.text.TextUtils;

import com.fyber.inneractive.sdk.click.ClickResultListener;
import com.fyber.inneractive.sdk.network.TrackingRequests;
import com.fyber.inneractive.sdk.util.ClickOrigin;
import com.fyber.inneractive.sdk.util.IAlog;
import com.fyber.inneractive.sdk.util.TaskRunner;
import com.fyber.inneractive.sdk.util.UrlUtil;

/**
 * Resolves a native ad link click, or its fallback link, and fires the link's tracking urls.
 * When no link can be resolved, the click is dispatched again for the current link of the ad state.
 */
public final class LinkClickTask implements Runnable {

    public final AdSession2 host;
    public final AdLink link;
    public final boolean allowFallback;
    public final ClickOrigin callback;

    public LinkClickTask(AdSession2 host, AdLink link, boolean allowFallback, ClickOrigin callback) {
        this.host = host;
        this.link = link;
        this.allowFallback = allowFallback;
        this.callback = callback;
    }

    /**
     * Tracking urls are fired on every run, even when neither link is valid and nothing is
     * resolved.
     */
    @Override
    public final void run() {
        AdSession2 adSession = this.host;
        AdLink adLink = this.link;
        boolean allowFallback = this.allowFallback;
        ClickOrigin callback = this.callback;
        // Throws NullPointerException here when the host session is null, before any link is
        // touched.
        adSession.getClass();
        String clickDest = adLink.clickUrl;
        String fallbackDest = adLink.fallbackUrl;
        ClickResultListener listener = null;
        // A valid click link is tried first; its listener keeps the fallback link for when the
        // click result is FAILED.
        if (UrlUtil.isValidUrl(clickDest)) {
            listener = new FallbackLinkListener(adSession, adLink, fallbackDest, callback);
        } else {
            // Click link is not valid, resolving the fallback link directly if it is valid
            if (UrlUtil.isValidUrl(fallbackDest)) {
                listener = new DirectLinkListener(adSession, adLink, callback);
                // The fallback link is resolved in place of the click link, with a listener that
                // does not fall back again.
                clickDest = fallbackDest;
            } else {
                AdState adState = (AdState)adSession.state;
                // Redispatching only for a different current link keeps a link from dispatching
                // itself in an endless loop.
                if (adState.currentLink == null || adState.currentLink.equals(adLink)) {
                    IAlog.debug("%s : No valid link object, origin: %s", AdState.logTag, callback);
                } else {
                    AdSession2 session = adState.session;
                    AdLink currentLink = adState.currentLink;
                    session.getClass();
                    // The new task always allows the fallback, whatever this task was given.
                    TaskRunner.backgroundExecutor.execute(new LinkClickTask(session, currentLink, true, callback));
                }
            } // End of else
        } // End of else

        if (listener != null) {
            LinkResolver linkResolver = ((AdState)adSession.state).linkResolver;
            // Without a link resolver the click is silently dropped, though tracking urls still
            // fire.
            if (linkResolver != null) {
                linkResolver.resolve(clickDest, allowFallback, callback, listener);
            }
        }

        // Fire each tracking url
        for (String trackingURL : adLink.trackingUrls) {
            if (!TextUtils.isEmpty(trackingURL)) {
                TrackingRequests.fire(trackingURL);
            }
        }
    } // End of run
} // End of class
