package io.privonor.wave

/** Keys of the values logged with an ad resource. */
object AdLogKey {
    @JvmField
    val AdIdState: io.privonor.wave.AdIdState = io.privonor.wave.AdIdState.INSTANCE
}
