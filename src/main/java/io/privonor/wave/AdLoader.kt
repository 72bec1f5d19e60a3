package io.privonor.wave

import com.squareup.wire.GrpcMethod
import io.privonor.wave.ad.AdType
import io.privonor.wave.sdk.PrivonorBannerConfig

/**
 * Receives the response of one ad request, or the error that ended it.
 */
interface BidResponseListener {
    fun onBidResponse(config: NetworkConfig)

    fun onError(exception: Exception)
}

/**
 * Requests ads for placements from the ad service: its GetAdm call with the placement id as the ad
 * unit id, on the gRPC client of [clients], tried up to 3 times 1000 ms apart. The callback is told
 * exactly once, on the task executor where the banner state machine runs.
 */
class AdLoader(private val clients: Lazy<DefaultClientFactory>) {

    fun requestAd(placementId: String, adType: AdType, callback: BidResponseListener, config: PrivonorBannerConfig?) {
        WaveLogger.debug(LogCategory.Network, LogCategory.Load, "Requesting ad", "placementId" to placementId)
        val call = try {
            clients.value.client.newCall(GrpcMethod(GET_ADM, StringValueMessage.ADAPTER, NetworkConfig.ADAPTER))
        } catch (e: Exception) {
            // No server is set: the request fails like a failed call.
            TaskExecutor.execute { callback.onError(e) }
            return
        }
        GrpcCallWrapper(StringValueMessage(placementId), call, GrpcCallConfig(3, 1000L, FixedBackoff)).enqueue(
            { response: Any? -> TaskExecutor.execute { callback.onBidResponse(response as NetworkConfig) } },
            { error: Any? -> TaskExecutor.execute { callback.onError(error as? Exception ?: Exception(error as Throwable)) } },
        )
    }

    private companion object {
        const val GET_ADM = "/ssp.service.v1.SSPService/GetAdm"
    }
}
