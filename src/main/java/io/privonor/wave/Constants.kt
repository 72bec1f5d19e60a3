package io.privonor.wave

/** Holds the value [DefaultsProvider] hands out; nothing in the SDK sets one. */
object Constants {
    @JvmField
    var defaults: Any? = null
}
