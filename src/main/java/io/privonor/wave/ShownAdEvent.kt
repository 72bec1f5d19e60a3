package io.privonor.wave

/** One event of a shown ad: what happened, to which ad, in which part, and the screen state then. */
open class ShownAdEvent(
    @JvmField val type: AdEventType,
    @JvmField val ad: AdSnapshot,
    @JvmField val creative: AdEventType?,
    @JvmField val state: AdState,
)
