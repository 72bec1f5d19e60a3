package io.privonor.wave

/** Holds the value [Defaults2] hands out; nothing in the SDK sets one. */
object Constants {
    @JvmField
    var defaults: Any? = null
}
