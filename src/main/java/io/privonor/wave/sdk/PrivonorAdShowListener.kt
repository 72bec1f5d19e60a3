package io.privonor.wave.sdk

import io.privonor.wave.InjectionException

/** Told on the main thread when a fullscreen ad is shown, closed, or fails to show. */
interface PrivonorAdShowListener {
    fun onAdShown(placementId: String)

    fun onAdClosed(placementId: String)

    fun onError(error: InjectionException)
}
