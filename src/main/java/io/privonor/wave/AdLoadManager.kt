package io.privonor.wave

import io.privonor.wave.ad.AdType
import io.privonor.wave.sdk.PrivonorAdListener
import java.util.concurrent.ConcurrentHashMap

/**
 * The Wave SDK's fullscreen ad loads per placement (PrivonorWave's load and availability calls).
 * A load asks the ad service for the placement through [loader]; [AdLoadCallback] keeps the outcome in
 * [loadResults] ([LoadedAd] or [FailedLoad]) and publishes it to the load's listener.
 */
class AdLoadManager(private val loader: AdLoader) {
   @JvmField val loadResults = ConcurrentHashMap<String, Any>()
   private val listeners = ConcurrentHashMap<String, PrivonorAdListener>()

   fun loadAd(placementId: String, adType: AdType, listener: PrivonorAdListener?) {
      if (listener != null) listeners[placementId] = listener
      loader.requestAd(placementId, adType, AdLoadCallback(adType, this, placementId), null)
   }

   /** Tells the placement's load listener, on the main thread, the outcome kept for it. */
   fun publishResult(placementId: String, adType: AdType) {
      val listener = listeners.remove(placementId) ?: return
      when (val result = loadResults[placementId]) {
         is LoadedAd -> MainThreadPoster.post { listener.onAdLoaded(placementId) }
         is FailedLoad -> {
            loadResults.remove(placementId, result)
            MainThreadPoster.post { listener.onError(result.error) }
         }
      }
   }

   fun isAdAvailable(placementId: String): Boolean =
      (loadResults[placementId] as? LoadedAd)?.ad?.isExpired() == false
}

/** A placement's load that failed, with the error its listener is told. */
class FailedLoad(@JvmField val error: InjectionException)
