/*
 * Click resolution whose reason is reported as an error before fallback.
 */
package com.vungle.ads.internal.embeddedbrowser

internal data class InvalidResolution(val reason: String) : ClickBehavior() {
    override fun toString(): String = "Invalid(reason=$reason)"
}
