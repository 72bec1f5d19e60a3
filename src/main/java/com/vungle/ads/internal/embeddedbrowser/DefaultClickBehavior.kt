package com.vungle.ads.internal.embeddedbrowser

/**
 * The ad carries no browser configs at all: the click keeps its original behavior and emits no
 * browser metric.
 */
internal object DefaultClickBehavior : ClickBehavior() {
    override fun toString(): String = "Default"
}
