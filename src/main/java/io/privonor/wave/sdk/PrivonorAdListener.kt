package io.privonor.wave.sdk

import io.privonor.wave.InjectionException

/** Told on the main thread how a fullscreen ad load for a placement ended. */
interface PrivonorAdListener {
    fun onAdLoaded(placementId: String)

    fun onError(error: InjectionException)
}
