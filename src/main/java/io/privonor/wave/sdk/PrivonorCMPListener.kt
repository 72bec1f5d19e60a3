package io.privonor.wave.sdk

/** Told when the (deprecated) consent screen flow has finished. */
fun interface PrivonorCMPListener {
    fun onFinished()
}
