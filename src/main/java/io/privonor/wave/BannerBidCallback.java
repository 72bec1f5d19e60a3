/*
 * Handles the outcome of a banner bid request for one placement on behalf of BannerManager. A
 * successful response is checked for the banner ad type and converted into a
 * BannerNetworkAdRequest, and the placement's state then moves to BannerPreparing. A type
 * mismatch, a response that does not convert, or an error callback each ends the load through
 * BannerManager.failLoad, with the BannerLoading request that started it.
 */
package io.privonor.wave;

import io.privonor.wave.ad.AdType;
import io.privonor.wave.sdk.PrivonorBannerConfig;

import java.time.format.DateTimeFormatter;

import kotlin.Unit;

public final class BannerBidCallback implements BidResponseListener {
    public final BannerLoading request;
    public final BannerManager loader;
    public final String placementId;

    public BannerBidCallback(BannerManager bannerManager, String placementId, BannerLoading loadRequest) {
        this.loader = bannerManager;
        this.placementId = placementId;
        this.request = loadRequest;
    }

    @Override
    public final void onBidResponse(NetworkConfig networkConfig) {
        Unit unit;
        BannerManager bannerManager = this.loader;
        String placement = this.placementId;
        BannerLoading loadRequest = this.request;
        AdType adType = AdUtils.toAdType(networkConfig);
        AdType adType2 = AdType.BANNER;
        // A response of another ad type fails the load once and is not built further.
        if (adType2 != adType) {
            BannerManager.failLoad(bannerManager, placement, loadRequest, new InjectionException(2, "Received placement type does not match the requested type: " + adType2), networkConfig);
            return;
        }
        // The placement's stored config, if there is one, supplies the banner size to
        // createAdResponse; with no config the size is passed as null.
        PrivonorBannerConfig privonorBannerConfig = this.loader.configs.get(this.placementId);
        BannerNetworkAdRequest bidResponse = null;
        NetworkAdRequest adResponse = AdUtils.createAdResponse(networkConfig, privonorBannerConfig != null ? privonorBannerConfig.getBannerSize() : null, 2);
        if (adResponse instanceof BannerNetworkAdRequest) {
            bidResponse = (BannerNetworkAdRequest) adResponse;
        }
        // Only a BannerNetworkAdRequest carries what a loaded state needs; any other response type, or null,
        // leads to the failure branch below.
        if (bidResponse != null) {
            BannerManager bannerManager2 = this.loader;
            String placement2 = this.placementId;
            BannerLoading loadRequest2 = this.request;
            DateTimeFormatter formatter = TimeUtils.isoFormatter;
            // AdData pairs the response with the current wall-clock time in milliseconds. The
            // activity and the refresh flag are carried over from the request that started the
            // load.
            bannerManager2.updateState(placement2, new BannerPreparing(loadRequest2.activity, new AdData(networkConfig, System.currentTimeMillis()), bidResponse, loadRequest2.isRefresh));
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        // unit is null exactly when no BannerNetworkAdRequest was built, so the state update and
        // this failure path never both run.
        if (unit == null) {
            BannerManager bannerManager3 = this.loader;
            String placement3 = this.placementId;
            BannerLoading loadRequest3 = this.request;
            BannerManager.failLoad(bannerManager3, placement3, loadRequest3, new InjectionException(2, "Missing advanced bidding parameters for (" + AdUtils.getAdapterType(networkConfig).name() + ")"), networkConfig);
        }
    }

    @Override
    public final void onError(Exception exc) {
        // No network config exists on this path, so failLoad receives null for it.
        BannerManager.failLoad(this.loader, this.placementId, this.request, new InjectionException("Error Loading Ad", exc), null);
    }
}
