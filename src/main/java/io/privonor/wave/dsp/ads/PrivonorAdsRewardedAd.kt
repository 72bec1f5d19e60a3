package io.privonor.wave.dsp.ads

import io.privonor.wave.AdSdkRegistry
import io.privonor.wave.ad.AdType

/** A loaded rewarded ad; [show] shows it once and tells [listener] what happens. */
public class PrivonorAdsRewardedAd(
    id: String,
    placementId: String,
    adToken: String,
    public var listener: PrivonorAdsRewardedAdListener? = null,
) : PrivonorAdsFullscreenAd(id, placementId, adToken) {
    override fun show() {
        AdSdkRegistry.adManager.value.showAd(id, placementId, AdType.VIDEO_REWARDED, listener)
    }
}
