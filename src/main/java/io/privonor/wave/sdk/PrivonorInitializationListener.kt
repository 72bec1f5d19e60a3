package io.privonor.wave.sdk

/**
 * Told on the main thread when the SDK's initialization finishes (PrivonorWave.initialize /
 * setInitializationListener).
 */
fun interface PrivonorInitializationListener {
    fun onInitialized()
}
