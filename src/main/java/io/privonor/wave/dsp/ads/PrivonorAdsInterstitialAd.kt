package io.privonor.wave.dsp.ads

import io.privonor.wave.AdSdkRegistry
import io.privonor.wave.ad.AdType

/** A loaded interstitial ad; [show] shows it once and tells [listener] what happens. */
public class PrivonorAdsInterstitialAd(
    id: String,
    placementId: String,
    adToken: String,
    public var listener: PrivonorAdsInterstitialAdListener? = null,
) : PrivonorAdsFullscreenAd(id, placementId, adToken) {
    override fun show() {
        AdSdkRegistry.adManager.value.showAd(id, placementId, AdType.INTERSTITIAL, listener)
    }
}
