package io.privonor.wave

/** Log key for an ad unit id. */
object AdKeys : KeyType("AdUnit") {
    @JvmStatic
    val instance: AdKeys
        get() = this
}
