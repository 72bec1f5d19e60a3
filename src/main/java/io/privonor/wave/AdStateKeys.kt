package io.privonor.wave

/** Log key for the screen state of a shown ad. */
object AdStateKeys : KeyType("State") {
    @JvmStatic
    val instance: AdStateKeys
        get() = this
}
