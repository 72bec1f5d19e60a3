package io.privonor.wave.sdk.banner

import io.privonor.wave.InjectionException

/**
 * Listener for the events of one banner placement. Every call arrives on the main thread.
 */
interface PrivonorBannerAdListener {
    /**
     * The banner ad was loaded and can be shown.
     */
    fun onBannerAdLoaded()

    /**
     * The banner ad could not be loaded; [error] tells why (code 2 for a general failure).
     */
    fun onBannerAdLoadFailed(error: InjectionException)

    /**
     * The banner ad was destroyed and its view removed.
     */
    fun onBannerAdDestroyed()
}
