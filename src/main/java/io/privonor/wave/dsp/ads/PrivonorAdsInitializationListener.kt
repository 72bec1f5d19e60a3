package io.privonor.wave.dsp.ads

/** Told on the main thread when PrivonorAds.initialize has finished. */
fun interface PrivonorAdsInitializationListener {
    fun onInitialized()
}
