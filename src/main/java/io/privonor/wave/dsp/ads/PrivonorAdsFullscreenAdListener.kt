package io.privonor.wave.dsp.ads

/** Told what happens while a loaded fullscreen ad is shown. */
public interface PrivonorAdsFullscreenAdListener {
    public fun onAdDisplayed()

    public fun onAdDisplayFailed(error: PrivonorAdsAdDisplayFailureException)

    public fun onAdClicked()

    public fun onAdDismissed()
}
