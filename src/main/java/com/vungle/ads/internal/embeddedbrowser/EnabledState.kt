/*
 * A click behavior variant that carries a policy and prints as Enabled.
 */
package com.vungle.ads.internal.embeddedbrowser

internal data class EnabledState(val policy: EmbeddedBrowserPolicy) : ClickBehavior() {
    override fun toString(): String = "Enabled(policy=$policy)"
}
