package com.elvovia.ad.internal.media_config

import com.elvovia.ad.internal.soundstate.SoundState

/** Remote log levels; a log is sent when its value reaches the configured minimum. */
enum class LogLevel(val value: Int) {
    DEBUG(0),
    INFO(1),
    WARN(2),
    ERROR(3),
    FATAL(4)
}

/** [tolerance] is how far below full exposure still counts as fully exposed. */
class ViewabilityThreshold(@JvmField val tolerance: Double)

/** [swapAxes] measures plain visibility in place of the obstruction-adjusted exposure. */
class ViewabilityMode(@JvmField val swapAxes: Boolean)

class MediaSettings(val viewabilityThreshold: ViewabilityThreshold, val viewabilityMode: ViewabilityMode)

class SlotConfig(
    val slotId: String?,
    val isDeliverable: Boolean,
    val soundState: SoundState,
    val logSamplingRate: Double,
    val isTestSlot: Boolean
)

/** Settings for slots the media config does not list. */
class DefaultMediaConfigSlot(val soundState: SoundState = SoundState.UNSPECIFIED)

/** The app's settings as the last data sync gave them. */
class MediaConfig(
    val slots: List<SlotConfig>,
    val isTestApp: Boolean,
    val staleThresholdMillis: Long,
    val isRemoteLogEnabled: Boolean,
    val defaultSlot: DefaultMediaConfigSlot,
    val settings: MediaSettings
) {
    companion object {
        @JvmField
        val DEFAULT_SETTINGS = MediaSettings(ViewabilityThreshold(0.01), ViewabilityMode(false))
    }
}
