/*
 * Base for rewarded ads: passes the ad data, hooks and rewarded show listener to AdShowHandler
 * with a fixed 0 argument, and exposes that same listener again as the show listener.
 */
package io.privonor.wave;

import io.privonor.wave.sdk.PrivonorAdShowListener;
import io.privonor.wave.sdk.PrivonorRewardedAdShowListener;

public abstract class AbstractRewardedAd extends AdShowHandler implements AdShowListenerProvider {

    @Override
    public final PrivonorAdShowListener getShowListener() {
        return this.listener;
    }

    public final PrivonorRewardedAdShowListener listener;

    public AbstractRewardedAd(AdData adData, AdShowHooks adShowHooks, PrivonorRewardedAdShowListener listener) {
        super(adData, adShowHooks, listener, 0);
        this.listener = listener;
    }
}
