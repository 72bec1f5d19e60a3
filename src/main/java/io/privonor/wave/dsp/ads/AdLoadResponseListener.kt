package io.privonor.wave.dsp.ads

import io.privonor.wave.AdManager
import io.privonor.wave.AdUtils
import io.privonor.wave.NetworkConfig
import io.privonor.wave.ad.AdType

/**
 * Takes the ad the server answered for a token: an ad of another placement type or id fails with
 * codes 8 or 9; otherwise it is built (MRAID container or VAST parse) and then cached by
 * [AdLoadSuccessCallback].
 */
internal class AdLoadResponseListener(
    val requestTime: Long,
    val adType: AdType,
    val onFailure: (PrivonorAdsAdLoadFailureException) -> Unit,
    val placementId: String,
    val adManager: AdManager,
    val onSuccess: (String) -> Unit,
) : (NetworkConfig) -> Unit {
    override fun invoke(config: NetworkConfig) {
        when {
            AdUtils.toAdType(config) != adType -> onFailure(PrivonorAdsAdLoadFailureException.PlacementTypeMismatch())
            config.deviceInfo.token != placementId -> onFailure(PrivonorAdsAdLoadFailureException.PlacementIdMismatch())
            else -> adManager.adCache.showAd(
                config.token, config,
                AdLoadSuccessCallback(config, System.currentTimeMillis(), requestTime, adManager, onSuccess, onFailure),
            )
        }
    }
}
