package io.privonor.wave

/** Tells the Wave show listener, on the main thread, that the ad of its placement is shown. */
class ShowStartedTask(private val handler: AdShowHandler) : () -> Unit {
   override fun invoke() {
      handler.getShowListener()?.onAdShown(handler.ad.config.deviceInfo.token)
   }
}

/** Tells the Wave show listener, on the main thread, that the ad of its placement was closed. */
class ShowStoppedTask(private val handler: AdShowHandler) : () -> Unit {
   override fun invoke() {
      handler.getShowListener()?.onAdClosed(handler.ad.config.deviceInfo.token)
   }
}

/** Tells the Wave show listener, on the main thread, why the ad could not be shown. */
class ShowFailedTask(private val handler: AdShowHandler, private val error: InjectionException) : () -> Unit {
   override fun invoke() {
      handler.getShowListener()?.onError(error)
   }
}
