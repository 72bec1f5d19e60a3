package io.privonor.wave

import io.privonor.wave.sdk.PrivonorAdListener

/** A load's handler: [CallbackDispatcher] runs [request]'s loaded hooks on [ad], then tells [listener]. */
open class AdLoadHandler(
   @JvmField val ad: AdData,
   @JvmField val request: AdShowHooks,
   @JvmField val listener: PrivonorAdListener?,
)

/** Tells the load's listener, on the main thread, that the ad of its placement is loaded. */
class LoadedNotifier(private val handler: AdLoadHandler) : () -> Unit {
   override fun invoke() {
      handler.listener?.onAdLoaded(handler.ad.config.sdkInfo.placementId)
   }
}
