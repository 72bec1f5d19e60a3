package io.privonor.wave

/**
 * The creative the ad screen is on ([DefaultCreative] before any, then the main video, the companion
 * or the install prompt); [type] is its part of the ad, as an ad state's creative is (MAIN, COMPANION,
 * INSTALL_PROMPT). Named `AdCreative` in the presenter files, where that name is the Wire bid request.
 */
abstract class CreativeViewState(@JvmField val type: AdEventType) {
    /** The int argument is ignored. */
    constructor(type: AdEventType, marker: Int) : this(type)
}
