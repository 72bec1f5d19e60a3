package com.elvovia.ad.internal.context

import com.elvovia.ad.internal.media_config.MediaConfig
import com.elvovia.ad.internal.media_config.SlotConfig
import com.elvovia.ad.internal.media_config.ViewabilityMode
import com.elvovia.ad.internal.media_config.ViewabilityThreshold

/** The signals collected for one load: the slot's settings and the device's ad id. */
internal class AdConfig(
    val loadContext: LoadContext,
    val mediaConfig: MediaConfig,
    val slotConfig: SlotConfig,
    val advertisingId: String?
) {
    @JvmField
    val viewabilityThreshold: ViewabilityThreshold = mediaConfig.settings.viewabilityThreshold

    @JvmField
    val viewabilityMode: ViewabilityMode = mediaConfig.settings.viewabilityMode
}
