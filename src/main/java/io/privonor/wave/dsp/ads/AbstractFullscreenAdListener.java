/*
 * Bridges ad display callbacks to user hooks and follow-up tasks for a fullscreen ad. Each shown,
 * clicked or closed event is turned by toAdEvent into an AdWrapper holding the ad data and the
 * video's played and cached flags, passed synchronously to the matching hook list in AdShowHooks,
 * and then a task is handed to the tertiary executor; display failures skip the hooks. Subclasses
 * supply onAdDismissed, which runs on close between the hooks and the closed task.
 */
package io.privonor.wave.dsp.ads;

import io.privonor.wave.AdClickedTask;
import io.privonor.wave.AdClosedTask;
import io.privonor.wave.AdData;
import io.privonor.wave.AdShowFailure;
import io.privonor.wave.AdErrorTask;
import io.privonor.wave.ShownAdEvent;
import io.privonor.wave.AdShowHooks;
import io.privonor.wave.AdShowCallback;
import io.privonor.wave.AdShownTask;
import io.privonor.wave.AdWrapper;
import io.privonor.wave.TaskExecutor;
import io.privonor.wave.VideoPlaybackState;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public abstract class AbstractFullscreenAdListener implements AdShowCallback {
    public final AdData adSession;
    public final AdShowHooks callbacks;
    public final PrivonorAdsFullscreenAdListener fullscreenListener;

    public abstract void onAdDismissed();

    public AbstractFullscreenAdListener(AdData adSession, AdShowHooks adShowHooks, PrivonorAdsFullscreenAdListener privonorAdsFullscreenAdListener, int mask) {
        // The mask argument is ignored; this delegates to the three-argument constructor.
        this(adSession, adShowHooks, privonorAdsFullscreenAdListener);
    }

    public AbstractFullscreenAdListener(AdData adSession, AdShowHooks adShowHooks, PrivonorAdsFullscreenAdListener privonorAdsFullscreenAdListener) {
        this.adSession = adSession;
        this.callbacks = adShowHooks;
        this.fullscreenListener = privonorAdsFullscreenAdListener;
    }

    public PrivonorAdsFullscreenAdListener getListener() {
        return this.fullscreenListener;
    }

    @Override // io.privonor.wave.AdShowCallback
    public final void onEvent(AdShowFailure error) {
        // Failures go straight to an error task on the tertiary executor; no AdShowHooks list is
        // called.
        TaskExecutor.runOnTertiaryExecutor(new AdErrorTask(this, error));
    }

    @Override // io.privonor.wave.AdShowCallback
    public final void onAdShown(ShownAdEvent adEvent) {
        AdWrapper wrapper = toAdEvent(adEvent);
        // Hooks run on the calling thread before the shown task is queued.
        for (Function1 function : (ArrayList<Function1>) this.callbacks.shownListeners) {
            function.invoke(wrapper);
        }
        TaskExecutor.runOnTertiaryExecutor(new AdShownTask(this));
    }

    @Override // io.privonor.wave.AdShowCallback
    public final void onAdClicked(ShownAdEvent adEvent) {
        AdWrapper wrapper = toAdEvent(adEvent);
        for (Function1 function : (ArrayList<Function1>) this.callbacks.clickListeners) {
            function.invoke(wrapper);
        }
        TaskExecutor.runOnTertiaryExecutor(new AdClickedTask(this));
    }

    @Override // io.privonor.wave.AdShowCallback
    public final void onAdClosed(ShownAdEvent adEvent) {
        AdWrapper wrapper = toAdEvent(adEvent);
        for (Function1 function : (ArrayList<Function1>) this.callbacks.closedListeners) {
            function.invoke(wrapper);
        }
        // onAdDismissed runs after the closed hooks and before the closed task is queued.
        onAdDismissed();
        TaskExecutor.runOnTertiaryExecutor(new AdClosedTask(this));
    }

    public final AdWrapper toAdEvent(ShownAdEvent adEvent) {
        AdData adData = this.adSession;
        // Played and cached come from the event's current playback state, while adSession is the
        // same for every event from this listener.
        VideoPlaybackState videoPlaybackState = adEvent.state.getVideoPlaybackState();
        return new AdWrapper(adData, videoPlaybackState.getPlayed(), videoPlaybackState.getCached());
    }
}
