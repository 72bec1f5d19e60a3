package io.privonor.wave

import io.privonor.wave.ad.AdType
import io.privonor.wave.dsp.ads.PrivonorAdsInterstitialAd
import io.privonor.wave.dsp.ads.PrivonorAdsInterstitialAdLoadListener

/**
 * Loads the interstitial ad of [token] for [placementId]; the listener hears the loaded ad or the
 * failure on the main thread.
 */
class LoadInterstitialTask(
    private val token: String,
    private val placementId: String,
    private val listener: PrivonorAdsInterstitialAdLoadListener,
) : () -> Unit {
    override fun invoke() = AdSdkRegistry.adManager.value.loadAd(
        token, AdType.INTERSTITIAL, placementId,
        { id: String -> MainThreadPoster.post { listener.onAdLoaded(PrivonorAdsInterstitialAd(id, placementId, token)) } },
        { e: io.privonor.wave.dsp.ads.PrivonorAdsAdLoadFailureException -> MainThreadPoster.post { listener.onAdLoadFailed(e) } },
    )
}
