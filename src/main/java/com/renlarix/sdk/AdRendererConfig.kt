package com.renlarix.sdk

import com.renlarix.sdk.config.ObservableConfig

/**
 * How an ad is rendered: whether VPAID creatives may play, the remote config, and the slot, which
 * is either fullscreen or [adWidth] x [adHeight] in dp.
 */
data class AdRendererConfig(
    val vpaidAllowed: Boolean,
    val observableConfig: ObservableConfig?,
    val isFullscreenAd: Boolean,
    val adWidth: Int,
    val adHeight: Int,
)
