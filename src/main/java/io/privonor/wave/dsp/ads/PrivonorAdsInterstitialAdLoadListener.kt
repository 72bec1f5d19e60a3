/*
 * Receives either the loaded interstitial, ready to show, or why loading failed.
 */
package io.privonor.wave.dsp.ads

/** Told the outcome of [PrivonorAds.loadInterstitialAdFromToken]. */
public interface PrivonorAdsInterstitialAdLoadListener {
    public fun onAdLoaded(ad: PrivonorAdsInterstitialAd)

    public fun onAdLoadFailed(error: PrivonorAdsAdLoadFailureException)
}
