/*
 * Turns a bid answer for one placement into a load result in the loader's shared loadResults map,
 * keyed by placement id. A type mismatch, missing creation parameters or an error each store a
 * FailedLoad and call publishResult at once, so a listener sees exactly one outcome. A matching
 * answer with parameters goes to the show-side cache, and its callback completes the load.
 */
package io.privonor.wave;

import io.privonor.wave.ad.AdType;

import java.time.format.DateTimeFormatter;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

public final class AdLoadCallback implements BidResponseListener {
    public final AdType adType;
    /**
     * Owns loadResults and publishResult; all three outcomes write and publish through it.
     */
    public final AdLoadManager loader;
    public final String placementId;

    public AdLoadCallback(AdType adType, AdLoadManager loader, String placementId) {
        this.adType = adType;
        this.loader = loader;
        this.placementId = placementId;
    }

    @Override
    public final void onBidResponse(NetworkConfig networkConfig) {
        // On a type mismatch a failure is stored and published, and the answer is not kept.
        if (this.adType != AdUtils.toAdType(networkConfig)) {
            InjectionException mismatchError = new InjectionException(2, "Received placement type does not match the requested type: " + this.adType);
            this.loader.loadResults.put(this.placementId, new FailedLoad(mismatchError));
            this.loader.publishResult(this.placementId, this.adType);
            return;
        }
        // Stays null only when createAdResponse returns null, which sends the answer to the
        // missing-parameters failure below.
        Unit unit = null;
        NetworkAdRequest adCreationParams = AdUtils.createAdResponse(networkConfig, null, 3);
        if (adCreationParams != null) {
            AdLoadManager loader = this.loader;
            ConcurrentHashMap loadResults = loader.loadResults;
            DateTimeFormatter formatter = TimeUtils.isoFormatter;
            // Stamps the answer with the current wall-clock time in milliseconds.
            AdData adData = new AdData(networkConfig, System.currentTimeMillis());
            // The creative is built (MRAID container or VAST parse) into the show side's repository
            // under the answer's token, as a DSP load does; the load is kept and published after it.
            AdSdkRegistry.adCache.getValue().showAd(networkConfig.token, networkConfig, new WaveAdBuildCallback(loader, this.placementId, this.adType, new LoadedAd(adData, adCreationParams)));
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            // The message names the answer's advancedBidding setting.
            InjectionException missingParamsError = new InjectionException(2, "Missing advanced bidding parameters for (" + networkConfig.sdkInfo.settings.advancedBidding.name() + ")");
            this.loader.loadResults.put(this.placementId, new FailedLoad(missingParamsError));
            this.loader.publishResult(this.placementId, this.adType);
        }
    }

    @Override
    public final void onError(Exception exception) {
        // Keeps the original exception as the cause.
        InjectionException injectionException = new InjectionException("Error Loading Ad", exception);
        AdLoadManager loader = this.loader;
        String str = this.placementId;
        AdType adType = this.adType;
        ConcurrentHashMap concurrentHashMap = loader.loadResults;
        // put replaces any earlier result for this placement, so publishResult reports this
        // failure.
        concurrentHashMap.put(str, new FailedLoad(injectionException));
        loader.publishResult(str, adType);
    }
}
