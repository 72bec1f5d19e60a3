/*
 * Reacts to a failed click resolution by retrying with a fallback URL. On a FAILED result, a valid
 * fallback URL goes to the ad state's link resolver, and a DirectLinkListener receives the
 * outcome. Otherwise, if the ad state's current link exists and differs from the failed link, a
 * new LinkClickTask for that current link runs on the background executor. Results with any other
 * status are ignored.
 */
package com.fyber.inneractive.sdk.flow.nativead;

import com.fyber.inneractive.sdk.click.ClickResult;
import com.fyber.inneractive.sdk.click.ClickResultListener;
import com.fyber.inneractive.sdk.click.ClickStatus;
import com.fyber.inneractive.sdk.util.ClickOrigin;
import com.fyber.inneractive.sdk.util.IAlog;
import com.fyber.inneractive.sdk.util.TaskRunner;
import com.fyber.inneractive.sdk.util.UrlUtil;

/**
 * {@link ClickResultListener} which, when the click link fails, resolves the fallback link
 * through {@link LinkResolver} with a {@link DirectLinkListener}, or, without a valid fallback link,
 * dispatches a {@link LinkClickTask} for the current link of the ad state.
 */
public final class FallbackLinkListener implements ClickResultListener {

    public final AdSession2 host;
    public final AdLink link;
    public final String url;
    public final ClickOrigin callback;

    public FallbackLinkListener(AdSession2 host, AdLink link, String url, ClickOrigin callback) {
        this.host = host;
        this.link = link;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void onClickResult(ClickResult result) {
        // Only FAILED results trigger work; every other status returns without side effects.
        if (result.status == ClickStatus.FAILED) {
            AdSession2 adSession = this.host;
            AdLink adLink = this.link;
            String fallbackDest = this.url;
            ClickOrigin callback = this.callback;
            adSession.getClass();
            IAlog.verbose("%s : Trying to resolve fallback Link: %s", AdSession2.logTag, fallbackDest);
            if (UrlUtil.isValidUrl(fallbackDest)) {
                ClickResultListener directListener = new DirectLinkListener(adSession, adLink, callback);
                // When the ad state has no link resolver, the fallback attempt is dropped without
                // logging.
                LinkResolver linkResolver = ((AdState)adSession.state).linkResolver;
                if (linkResolver != null) {
                    // Passes true as the allowFallback flag, as LinkClickTask does, and hands the
                    // outcome to the DirectLinkListener.
                    linkResolver.resolve(fallbackDest, true, callback, directListener);
                }
            } else {
                AdState adState = (AdState)adSession.state;
                // Skipping when the current link equals the failed link prevents dispatching the
                // same failing link again in a loop.
                if (adState.currentLink == null || adState.currentLink.equals(adLink)) {
                    IAlog.debug("%s : No valid link object, origin: %s", AdState.logTag, callback);
                } else {
                    AdSession2 session = adState.session;
                    AdLink currentLink = adState.currentLink;
                    session.getClass();
                    // The retry runs on the background executor with fallback allowed, not on the
                    // thread that delivered the click result.
                    TaskRunner.backgroundExecutor.execute(new LinkClickTask(session, currentLink, true, callback));
                }
            } // End of else
        }
    }
}
