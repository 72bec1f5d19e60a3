package io.privonor.wave

import io.privonor.wave.ad.AdType
import io.privonor.wave.sdk.PrivonorBannerConfig
import io.privonor.wave.sdk.banner.PrivonorBannerSize

/**
 * Receives the response of one ad request, or the error that ended it.
 */
interface BidResponseListener {
    fun onBidResponse(config: NetworkConfig)

    fun onError(exception: Exception)
}

/**
 * Sends one ad request over the network layer. [size] is the banner size for banner requests,
 * else null.
 */
fun interface AdRequestSender {
    fun send(placementId: String, adType: AdType, size: PrivonorBannerSize?, callback: BidResponseListener)
}

/**
 * Requests ads for placements through [sender]. The callback is told exactly once.
 */
class AdLoader(private val sender: AdRequestSender) {

    fun requestAd(placementId: String, adType: AdType, callback: BidResponseListener, config: PrivonorBannerConfig?) {
        WaveLogger.debug(LogCategory.Network, LogCategory.Load, "Requesting ad", "placementId" to placementId)
        try {
            sender.send(placementId, adType, config?.bannerSize, callback)
        } catch (e: Exception) {
            callback.onError(e)
        }
    }
}
