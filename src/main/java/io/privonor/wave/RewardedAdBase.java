/*
 * Adapts the fullscreen ad listener base for rewarded ads. The rewarded listener goes both to the
 * superclass and into a typed field. Each shown event is converted, then delivered synchronously
 * to the registered callbacks in list order. After that, a RewardedAdEventTask is queued on the
 * tertiary executor.
 */
package io.privonor.wave;

import io.privonor.wave.dsp.ads.AbstractFullscreenAdListener;
import io.privonor.wave.dsp.ads.PrivonorAdsFullscreenAdListener;
import io.privonor.wave.dsp.ads.PrivonorAdsRewardedAdListener;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public abstract class RewardedAdBase extends AbstractFullscreenAdListener implements EventListener {
    public final PrivonorAdsRewardedAdListener rewardedAdListener;

    public RewardedAdBase(
            AdData adData,
            AdShowHooks callbacks,
            PrivonorAdsRewardedAdListener rewardedAdListener) {
        super(adData, callbacks, rewardedAdListener, 0);
        this.rewardedAdListener = rewardedAdListener;
    }

    @Override
    public final PrivonorAdsFullscreenAdListener getListener() {
        return rewardedAdListener;
    }

    @Override
    public final void dispatchEvent(ShownAdEvent event) {
        AdShowHooks callbacks = this.callbacks;
        AdWrapper callbackEvent = toAdEvent(event);
        // Hand the converted event to every registered callback, then continue on the tertiary executor.
        for (Function1 listener : (ArrayList<Function1>) callbacks.listeners) {
            listener.invoke(callbackEvent);
        }
        // Queued only after every callback returns; a callback that throws ends the loop, so the
        // later callbacks and this task are skipped.
        TaskExecutor.runOnTertiaryExecutor(new RewardedAdEventTask(this));
    }
}
