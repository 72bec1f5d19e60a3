package com.renlarix.sdk.vpaid

import android.os.SystemClock
import com.renlarix.sdk.StabilityHelper
import com.renlarix.sdk.concurrency.globalHandler
import com.renlarix.sdk.exception.ExceptionHandlingStrategy

/**
 * Tracks VPAID playback progress: a play-head tick every [PLAYBACK_TICK_MS] counts playing
 * time, and every [TICKS_PER_READ]-th tick reads the creative's remaining time to report
 * progress and detect stalls.
 */
internal class VpaidVideoProgress(
    /** VAST duration, 0 or null when unknown. */
    private val vastDurationMillis: Long?,
    private val events: Events
) {
    internal interface Events {
        val isActive: Boolean

        fun onProgress(elapsedMillis: Long, durationMillis: Long)

        /** Playing time so far; reported on each tick while playing. */
        fun onPlaybackTime(playingMillis: Long)

        fun onStall(detail: String?)

        /**
         * Asks for the creative's remaining time in seconds, null meaning unknown; negative
         * values are ignored.
         */
        fun readRemainingTime(callback: (remainingSeconds: Double?) -> Unit)
    }

    /**
     * The creative's own duration, if reported; preferred over the VAST duration for
     * progress.
     */
    var creativeDurationMillis: Long? = null

    private var tick: Runnable? = null
    private var ticksSinceRead = 0
    private var lastRemainingSeconds: Double? = null
    private var progressedMillis: Long? = null
    private var unchangedReads = 0

    /** Playing time clock: advances only while ticking and not paused. */
    private var playedMillis = 0L
    private var playingSince: Long? = null
    private var paused = false

    fun start() {
        scheduleTick()
        updateClock()
    }

    fun stop() {
        tick?.let(globalHandler::removeCallbacks)
        tick = null
        updateClock()
    }

    fun complete() {
        stop()
        durationMillis()?.let { duration ->
            events.onProgress(elapsedMillis = duration, durationMillis = duration)
        }
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
        updateClock()
    }

    private fun scheduleTick() {
        // Exceptions thrown by a tick are logged and ignored.
        val runnable = Runnable {
            val strategy = ExceptionHandlingStrategy.LogAndIgnore
            try {
                onTick()
            } catch (e: Throwable) {
                when (strategy) {
                    ExceptionHandlingStrategy.LogAndIgnore ->
                        StabilityHelper.logException("[Automatically caught]", e)
                    ExceptionHandlingStrategy.Ignore -> Unit
                }
            }
        }
        globalHandler.postDelayed(runnable, PLAYBACK_TICK_MS)
        tick = runnable
    }

    /** Folds the elapsed playing interval into [playedMillis] and starts/stops counting. */
    private fun updateClock() {
        val now = SystemClock.uptimeMillis()
        // Adds the interval since counting started, so pauses and stops never count as playing
        // time.
        playingSince?.let { playedMillis += now - it }
        // Counting resumes only while a tick is scheduled and not paused.
        playingSince = if (tick != null && !paused) now else null
    }

    private fun playingMillis(): Long =
        playedMillis + (playingSince?.let { SystemClock.uptimeMillis() - it } ?: 0)

    private fun onTick() {
        if (!events.isActive) return
        val playingMillis = playingMillis()
        // The cap is checked even when paused or not playing, which lets a paused creative time
        // out.
        if (hardCapReached(playingMillis)) {
            events.onStall(detail = "hard cap")
            return
        }
        // Not playing: keep ticking without heartbeats or remaining-time reads.
        if (playingSince == null) {
            scheduleTick()
            return
        }
        events.onPlaybackTime(playingMillis)
        // With TICKS_PER_READ 4 and 250 ms ticks, remaining time is read about once per second.
        if (++ticksSinceRead < TICKS_PER_READ) {
            scheduleTick()
            return
        }
        ticksSinceRead = 0
        // The next tick is scheduled only after the read answers, so reads never overlap.
        events.readRemainingTime { remainingSeconds ->
            // The player may have been stopped while the read was pending.
            if (!events.isActive) return@readRemainingTime
            onRemainingTime(remainingSeconds)
            // onRemainingTime may have raised a stall that deactivated the player.
            if (events.isActive) scheduleTick()
        }
    }

    private fun onRemainingTime(remainingSeconds: Double?) {
        // A negative value neither resets nor advances the stall count.
        if (remainingSeconds != null && remainingSeconds < 0) return // Unknown value.
        when {
            remainingSeconds != null && remainingSeconds != lastRemainingSeconds -> {
                unchangedReads = 0
                remainingSeconds.let {
                    trackProgress(it)
                    lastRemainingSeconds = it
                    // Re-check the cap on fresh progress.
                    if (hardCapReached(playingMillis())) {
                        events.onStall(detail = "hard cap")
                        return
                    }
                    durationMillis()?.let { duration ->
                        val elapsed = (duration - it * 1000).toLong().coerceAtLeast(0L)
                        events.onProgress(elapsedMillis = elapsed, durationMillis = duration)
                    }
                }
            }
            // A null read also counts as unchanged; 10 reads at about 1 s each is roughly a 10 s
            // stall.
            ++unchangedReads >= STALL_READS -> events.onStall(detail = null)
        }
    }

    /** The resolved duration: the creative's own, else the VAST fallback, or null. */
    private fun durationMillis(): Long? =
        creativeDurationMillis ?: vastDurationMillis?.takeIf { it > 0L }

    /**
     * Accumulates progress from drops in the reported remaining time; seeded from the
     * playing clock on the first report.
     */
    private fun trackProgress(remainingSeconds: Double) {
        val lastReported = lastRemainingSeconds
        val progressed = progressedMillis
        // Rises in remaining time (a seek or rewind) never reduce the accumulated progress.
        progressedMillis = if (lastReported != null && progressed != null) {
            if (remainingSeconds < lastReported) {
                progressed + ((lastReported - remainingSeconds) * 1000).toLong()
            } else {
                progressed
            }
        } else {
            // The first report starts from playing time because earlier progress cannot be
            // measured.
            playingMillis()
        }
    }

    // With reported progress: progress beyond the cap, or playing time beyond
    // SLOW_PLAYBACK_CAP_FACTOR times the cap. Without: playing time beyond the cap.
    private fun hardCapReached(playingMillis: Long): Boolean {
        val hardCap = hardCapMillis()
        val progressed = progressedMillis
        return if (progressed != null) {
            // Example: VAST 30 s gives a 35 s cap; slow playback stalls after 105 s of playing
            // time.
            progressed > hardCap || playingMillis > hardCap * SLOW_PLAYBACK_CAP_FACTOR
        } else {
            playingMillis > hardCap
        }
    }

    private fun hardCapMillis(): Long =
        (vastDurationMillis?.takeIf { it > 0L }
            ?: creativeDurationMillis?.coerceAtMost(MAX_DURATION_MS)
            ?: MAX_DURATION_MS) + HARD_CAP_MARGIN_MS

    companion object {
        /** Interval between play-head ticks. */
        const val PLAYBACK_TICK_MS = 250L

        /** One remaining-time read per this many ticks. */
        internal const val TICKS_PER_READ = 4
        const val SLOW_PLAYBACK_CAP_FACTOR = 3

        /** Reads of an unchanged remaining time before the creative is treated as unresponsive. */
        const val STALL_READS = 10

        /** Upper bound on the duration used for the hard cap. */
        const val MAX_DURATION_MS = 2 * 60_000L
        const val HARD_CAP_MARGIN_MS = 5_000L
    }
}
