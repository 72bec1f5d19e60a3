/*
 * Fullscreen ad callbacks for an interstitial, adding no events of its own.
 */
package io.privonor.wave.dsp.ads

public interface PrivonorAdsInterstitialAdListener : PrivonorAdsFullscreenAdListener
