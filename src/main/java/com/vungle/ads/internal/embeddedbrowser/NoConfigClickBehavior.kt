package com.vungle.ads.internal.embeddedbrowser

/**
 * The selected config entry sets none of the browser fields: the click falls back with reason
 * "disabled_config".
 */
internal object NoConfigClickBehavior : ClickBehavior() {
    override fun toString(): String = "NoConfig"
}
