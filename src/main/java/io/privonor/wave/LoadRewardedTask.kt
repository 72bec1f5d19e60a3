package io.privonor.wave

import io.privonor.wave.ad.AdType
import io.privonor.wave.dsp.ads.PrivonorAdsRewardedAd
import io.privonor.wave.dsp.ads.PrivonorAdsRewardedAdLoadListener

/**
 * Loads the rewarded ad of [token] for [placementId]; the listener hears the loaded ad or the
 * failure on the main thread.
 */
class LoadRewardedTask(
    private val token: String,
    private val placementId: String,
    private val listener: PrivonorAdsRewardedAdLoadListener,
) : () -> Unit {
    override fun invoke() = AdSdkRegistry.adManager.value.loadAd(
        token, AdType.VIDEO_REWARDED, placementId,
        { id: String -> MainThreadPoster.post { listener.onAdLoaded(PrivonorAdsRewardedAd(id, placementId, token)) } },
        { e: io.privonor.wave.dsp.ads.PrivonorAdsAdLoadFailureException -> MainThreadPoster.post { listener.onAdLoadFailed(e) } },
    )
}
