package com.renlarix.sdk.vpaid

/**
 * Arbitrates the creative's volume between the publisher mute, the off-screen mute and the
 * creative's own volume changes, and reports volume and mute changes to [Output].
 */
class VpaidMute(
    private val output: Output
) {
    interface Output {
        /** Whether [setAdVolume] can currently reach the creative. */
        val canApply: Boolean

        fun setAdVolume(volume: Double)

        fun readAdVolume(callback: (Double?) -> Unit)

        /** Whether the player is playing and volume/mute events may be emitted. */
        val isPlaying: Boolean

        fun onVolumeChanged(volume: Double)

        fun onMuteChanged(muted: Boolean)

        fun onCreativeMuteChanged(muted: Boolean)
    }

    // Inputs
    private var mutedByPublisher = false
    private var offScreen = false

    // Latest known creative volume. Null until a creative volume value has been observed.
    // See seedVolume().
    private var lastVolume: Double? = null

    // The last creative volume above zero, used to restore an audible level.
    private var lastAudibleVolume: Double? = null

    // State
    private var sdkMuted = false
    private var volumeBeforeMute: Double? = null

    fun setPublisherMuted(muted: Boolean) {
        if (muted == mutedByPublisher) return
        // Captured before the flag changes; an unseen volume counts as audible, so the first mute
        // is reported.
        val creativeWasAudible = (lastVolume ?: FULL_VOLUME) > MUTED
        mutedByPublisher = muted
        // Only an unmute that will actually lift the SDK mute rewrites the restore level; if off
        // screen it stays muted and apply() does nothing.
        if (!muted && sdkMuted && !offScreen) {
            // Restore an audible level rather than a zero captured while muted.
            volumeBeforeMute = volumeBeforeMute
                ?.takeIf { it > MUTED }
                ?: lastAudibleVolume
                ?: FULL_VOLUME
        }
        apply()
        reportPublisherMute(muted, creativeWasAudible)
    }

    fun setOffScreen(offScreen: Boolean) {
        this.offScreen = offScreen
        apply()
    }

    /**
     * Applies the SDK mute policy to the creative (muted while the publisher mutes the
     * player OR the player is off screen). Acts only on a change of the SDK mute state, and
     * only when the output can reach the creative.
     */
    fun apply(): Unit = with(output) {
        if (!canApply) return
        val shouldBeMuted = mutedByPublisher || offScreen
        // Acting only on a change keeps repeated calls from re-reading or re-writing the volume.
        if (shouldBeMuted == sdkMuted) return
        sdkMuted = shouldBeMuted
        if (shouldBeMuted) muteCreative() else restoreCreativeVolume()
    }

    /**
     * Records a creative volume value and reports level and mute changes.
     */
    fun onCreativeVolume(volume: Double) {
        // Values outside 0..1 are dropped without updating any state.
        validVolume(volume) ?: return
        if (sdkMuted) {
            // While SDK-muted only a self-unmute by the creative is taken into account.
            if (!creativeUnmutesItself(volume)) return
            // A self-unmute lifts the SDK mute.
            liftSdkMute()
        }
        // The first observed value only seeds lastVolume; no change is reported against an unknown
        // previous level.
        val previous = lastVolume
        lastVolume = volume
        if (volume > MUTED) lastAudibleVolume = volume
        if (previous == null || previous == volume) return
        output.onVolumeChanged(volume)
        // Report mute/unmute transitions of the creative.
        when {
            previous > MUTED && volume == MUTED -> reportCreativeMute(true)
            previous == MUTED && volume > MUTED -> reportCreativeMute(false)
        }
    }

    /**
     * Seeds [lastVolume] from the creative's volume before playback, unless a creative
     * volume value was already observed.
     */
    fun seedVolume(creativeVolume: Double?) {
        // A value already observed from the creative wins over the pre-playback read.
        if (lastVolume != null) return
        val seeded = creativeVolume?.let(::validVolume)
        lastVolume = seeded
        lastAudibleVolume = seeded?.takeIf { it > MUTED } ?: lastAudibleVolume
    }

    /**
     * The volume the engine should display at playback start: the creative's runtime
     * volume when readable, the last known creative volume otherwise.
     */
    fun startVolume(creativeVolume: Double?): Double = when {
        // While SDK-muted the displayed start volume is 0 regardless of the creative's level.
        sdkMuted -> MUTED
        else -> creativeVolume?.let(::validVolume) ?: lastVolume
    } ?: FULL_VOLUME

    private fun muteCreative() {
        // Capture the creative's current volume (to restore it later), then zero the
        // creative.
        output.readAdVolume { volume ->
            // Only if still muted and nothing was captured yet.
            if (sdkMuted && volumeBeforeMute == null) {
                volumeBeforeMute = volume?.let(::validVolume) ?: lastVolume ?: FULL_VOLUME
            }
        }
        output.setAdVolume(MUTED)
    }

    private fun restoreCreativeVolume() {
        // The volume captured by muteCreative() comes first; it is cleared so the next mute
        // captures afresh.
        val restore = volumeBeforeMute ?: lastVolume ?: FULL_VOLUME
        volumeBeforeMute = null
        // Track the restored volume right away so an unchanged-value report for this
        // write is a no-op.
        lastVolume = restore
        output.setAdVolume(restore)
    }

    private fun creativeUnmutesItself(volume: Double): Boolean =
        volume > MUTED && volumeBeforeMute != null && !offScreen

    private fun liftSdkMute() {
        mutedByPublisher = false
        sdkMuted = false
        volumeBeforeMute = null
        // Treating the previous level as 0 makes the caller report this volume change and an
        // unmute.
        lastVolume = MUTED
    }

    private fun reportCreativeMute(muted: Boolean) {
        output.onMuteChanged(muted)
        output.onCreativeMuteChanged(muted)
    }

    private fun reportPublisherMute(muted: Boolean, creativeWasAudible: Boolean) {
        if (!output.isPlaying) return
        // Nothing to report when muting an already silent creative.
        if (muted && !creativeWasAudible) return
        val level = when {
            muted -> MUTED
            // Unmute: report the volume to be restored.
            else -> (volumeBeforeMute ?: lastVolume ?: FULL_VOLUME).coerceIn(MUTED, FULL_VOLUME)
        }
        // An unmute with no audible level to report is skipped.
        if (!muted && level <= MUTED) return
        output.onVolumeChanged(level)
        output.onMuteChanged(muted)
    }

    private fun validVolume(volume: Double): Double? =
        volume.takeIf { it in MUTED..FULL_VOLUME }

    companion object {
        private const val MUTED = 0.0
        private const val FULL_VOLUME = 1.0
    }
}
