package io.privonor.wave

import android.app.Activity
import io.privonor.wave.ad.AdType
import io.privonor.wave.sdk.PrivonorAdListener
import io.privonor.wave.sdk.PrivonorAdShowListener
import io.privonor.wave.sdk.PrivonorRewardedAdShowListener
import java.util.concurrent.ConcurrentHashMap

/**
 * The Wave SDK's fullscreen ad loads per placement (PrivonorWave's load and availability calls).
 * A load asks the ad service for the placement through [loader]; [AdLoadCallback] has the answer's creative
 * built into the show side's repository ([WaveAdBuildCallback]), then keeps the outcome in [loadResults]
 * ([LoadedAd] or [FailedLoad]) and publishes it to the load's listener. A show hands the loaded ad
 * to [showController], which tells the show listener through a Wave show handler.
 */
class AdLoadManager(private val loader: AdLoader, @JvmField val showController: AdShowController) {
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

   /**
    * Shows the placement's loaded ad once: [showController] shows the creative kept under the ad's token
    * and reports to the listener through [ObserverAdapter]. Without a loaded ad the show fails as
    * unavailable.
    */
   fun showAd(activity: Activity, placementId: String, adType: AdType, listener: PrivonorAdShowListener?) {
      val loaded = loadResults.remove(placementId) as? LoadedAd
      val callback = if (adType == AdType.VIDEO_REWARDED) {
         RewardedShowCallback(RewardedAdShow(loaded?.ad, AdShowHooks(), listener as? PrivonorRewardedAdShowListener))
      } else {
         ObserverAdapter(InterstitialAdShow(loaded?.ad, AdShowHooks(), listener))
      }
      if (loaded == null) callback.onError(ShowUnavailable.INSTANCE)
      else showController.show(loaded.ad.adContent, placementId, callback)
   }
}

/** A Wave interstitial's show; the ad left [AdLoadManager.loadResults] when shown, so its close leaves nothing to do. */
class InterstitialAdShow(ad: AdData?, options: AdShowHooks, listener: PrivonorAdShowListener?) :
   AdShowHandler(ad, options, listener) {
   override fun show() {}
}

/** A Wave rewarded ad's show; like [InterstitialAdShow], with the rewarded show listener. */
class RewardedAdShow(ad: AdData?, options: AdShowHooks, listener: PrivonorRewardedAdShowListener?) :
   AbstractRewardedAd(ad, options, listener) {
   override fun show() {}
}

/** A Wave rewarded show's callback: [ObserverAdapter]'s, and the user-rewarded event told to the rewarded listener. */
class RewardedShowCallback(private val show: RewardedAdShow) : EventListener {
   private val adapter = ObserverAdapter(show)

   override fun onStart(event: ShownAdEvent) = adapter.onStart(event)

   override fun onPause(event: ShownAdEvent) = adapter.onPause(event)

   override fun onStop(event: ShownAdEvent) = adapter.onStop(event)

   override fun onError(error: AdShowFailure) = adapter.onError(error)

   override fun dispatchEvent(event: ShownAdEvent) {
      MainThreadPoster.post { show.listener?.onUserRewarded(show.ad.config.deviceInfo.token) }
   }
}

/** A placement's load that failed, with the error its listener is told. */
class FailedLoad(@JvmField val error: InjectionException)

/**
 * Told when a Wave load's creative is built into the repository: keeps [loaded] for the placement, or on
 * a build error the failure (as [AdLoadCallback.onError] does), and publishes it.
 */
class WaveAdBuildCallback(
   private val manager: AdLoadManager,
   private val placementId: String,
   private val adType: AdType,
   private val loaded: LoadedAd,
) : AdCallback {
   override fun onLoaded() {
      manager.loadResults[placementId] = loaded
      manager.publishResult(placementId, adType)
   }

   override fun onError(error: AdLoadError) {
      manager.loadResults[placementId] = FailedLoad(InjectionException("Error Loading Ad", error))
      manager.publishResult(placementId, adType)
   }
}
