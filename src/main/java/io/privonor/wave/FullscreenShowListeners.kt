package io.privonor.wave

import io.privonor.wave.dsp.ads.AbstractFullscreenAdListener
import io.privonor.wave.dsp.ads.PrivonorAdsInterstitialAdListener
import io.privonor.wave.dsp.ads.PrivonorAdsRewardedAdListener

/**
 * The show callback [AdManager.showAd] gives [AdShowController] for a rewarded ad: the show hooks
 * ([eventSink]) and the listener hear each event; the reward comes through [dispatchEvent].
 */
class RewardedShowListener(
    adData: AdData,
    listener: PrivonorAdsRewardedAdListener,
    @JvmField val adManager: AdManager,
    eventSink: AdShowHooks,
) : RewardedAdBase(adData, eventSink, listener) {
    /** The ad was taken out of the manager when the show began; the listener hears the close from AdClosedTask. */
    override fun onAdDismissed() {}
}

/** The show callback [AdManager.showAd] gives [AdShowController] for an interstitial ad. */
class InterstitialShowListener(
    adData: AdData,
    listener: PrivonorAdsInterstitialAdListener,
    @JvmField val adManager: AdManager,
    eventSink: AdShowHooks,
) : AbstractFullscreenAdListener(adData, eventSink, listener) {
    /** The ad was taken out of the manager when the show began; the listener hears the close from AdClosedTask. */
    override fun onAdDismissed() {}
}
