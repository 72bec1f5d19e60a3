/*
 * Receives either the loaded rewarded ad, ready to show, or why loading failed.
 */
package io.privonor.wave.dsp.ads

/** Told the outcome of [PrivonorAds.loadRewardedAdFromToken]. */
public interface PrivonorAdsRewardedAdLoadListener {
    public fun onAdLoaded(ad: PrivonorAdsRewardedAd)

    public fun onAdLoadFailed(error: PrivonorAdsAdLoadFailureException)
}
