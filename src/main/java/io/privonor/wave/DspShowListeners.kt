package io.privonor.wave

import io.privonor.wave.dsp.ads.AbstractFullscreenAdListener
import io.privonor.wave.dsp.ads.PrivonorAdsAdDisplayFailureException
import io.privonor.wave.dsp.ads.PrivonorAdsReward

/** Tells the show's listener that the ad is displayed. */
class AdShownTask(private val show: AbstractFullscreenAdListener) : () -> Unit {
   override fun invoke() = MainThreadPoster.post { show.listener?.onAdDisplayed() }
}

/** Tells the show's listener that the ad was clicked. */
class AdClickedTask(private val show: AbstractFullscreenAdListener) : () -> Unit {
   override fun invoke() = MainThreadPoster.post { show.listener?.onAdClicked() }
}

/** Tells the show's listener that the ad was closed. */
class AdClosedTask(private val show: AbstractFullscreenAdListener) : () -> Unit {
   override fun invoke() = MainThreadPoster.post { show.listener?.onAdDismissed() }
}

/** Tells the show's listener why the ad could not be shown. */
class AdErrorTask(private val show: AbstractFullscreenAdListener, private val error: AdShowFailure) : () -> Unit {
   override fun invoke() {
      val failure = when (error) {
         is AdExpiredError -> PrivonorAdsAdDisplayFailureException.AdExpired()
         is NoConnectionError -> PrivonorAdsAdDisplayFailureException.ConnectionError()
         is ShowUnavailable -> PrivonorAdsAdDisplayFailureException.NotAvailable()
         else -> PrivonorAdsAdDisplayFailureException.ShowError(error)
      }
      MainThreadPoster.post { show.listener?.onAdDisplayFailed(failure) }
   }
}

/** Tells a rewarded show's listener the reward the ad carries (amount and currency). */
class RewardedAdEventTask(private val show: RewardedAdBase) : () -> Unit {
   override fun invoke() {
      val reward = show.adSession.config.deviceInfo.metadata ?: ScoredLabel()
      MainThreadPoster.post { show.rewardedAdListener?.onUserRewarded(PrivonorAdsReward(reward.score, reward.caption)) }
   }
}
