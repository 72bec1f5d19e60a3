package io.privonor.wave

/** Tells the show's [callback] that the ad made its impression (it is shown). */
class ImpressionListener(private val ad: AdInfo, private val callback: AdShowCallback) : (ShownAdEvent) -> Unit {
   override fun invoke(event: ShownAdEvent) = callback.onAdShown(event)
}

/** Tells the show's [callback] that the ad was closed (its screen destroyed). */
class DestroyListener(private val ad: AdInfo, private val callback: AdShowCallback) : (ShownAdEvent) -> Unit {
   override fun invoke(event: ShownAdEvent) = callback.onAdClosed(event)
}

/** Tells the show's [callback] that the ad was clicked. */
class ClickListener(private val ad: AdInfo, private val callback: AdShowCallback) : (ShownAdEvent) -> Unit {
   override fun invoke(event: ShownAdEvent) = callback.onAdClicked(event)
}

/** Hands the user-rewarded event to the show's [callback], a rewarded show. */
class UserRewardListener(private val ad: AdInfo, private val callback: AdShowCallback) : (ShownAdEvent) -> Unit {
   override fun invoke(event: ShownAdEvent) = (callback as EventListener).dispatchEvent(event)
}

/** Tells the show's [callback] that the started show failed, and why. */
class AdShownCallback(private val ad: AdInfo, private val callback: AdShowCallback) : (ClientRequest) -> Unit {
   override fun invoke(request: ClientRequest) = callback.onError(
      if (request.policy == FailureReason.EXPIRY) AdExpiredError.INSTANCE else object : AdShowFailure(request.policy.name, 0) {},
   )
}
