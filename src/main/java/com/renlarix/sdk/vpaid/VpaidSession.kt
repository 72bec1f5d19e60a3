/*
 * Drives one VPAID creative through a state machine that runs from load to finish. It talks to the
 * page through a VpaidChannel that the constructor builds from pageEvents, by default a
 * VpaidWebPage. Public calls (load, start, stop, userClose, app pause and resume) move the state
 * forward and send commands to the page. Page messages come back through dispatch, which advances
 * the state and forwards VAST tracking events to the Listener. VpaidMute and VpaidVideoProgress
 * read the session state through callbacks to decide whether to act. Each ending path sets
 * FINISHED once and cancels timers; fail and finishStopped also post a single outcome, and destroy
 * drops outcomes that have not run yet.
 */
package com.renlarix.sdk.vpaid

import android.content.Context
import android.graphics.Point
import android.view.View
import android.webkit.WebView
import com.renlarix.sdk.StabilityHelper
import com.renlarix.sdk.Utils
import com.renlarix.sdk.concurrency.globalHandler
import com.renlarix.sdk.exception.ExceptionHandlingStrategy
import com.renlarix.sdk.logDebug
import com.renlarix.videoplayer.model.VastTrackingEventType
import org.json.JSONArray
import org.json.JSONObject

/**
 * createChannel runs during construction with pageEvents and may return any VpaidChannel; the
 * default builds a VpaidWebPage from the context, scriptUrl and omid.
 */
internal class VpaidSession(
    private val context: Context,
    scriptUrl: String,
    private val adParameters: String,
    private val viewMode: String,
    // Slot size used for initAd while the view has not been measured yet.
    private val adSizeDp: Point?,
    private val desiredBitrateKbps: Int,
    private val vastDurationMillis: Long?,
    private val omid: VpaidOmidConfig?,
    private val listener: Listener,
    createChannel: (VpaidChannel.Events) -> VpaidChannel = { events ->
        VpaidWebPage(context, scriptUrl, omid, events)
    }
) {
    // onStopped and onFailure are the ending callbacks. fail, finishStopped and stopNow each
    // return early once the state is FINISHED and then set it, so a session reports at most one of
    // them. fail and finishStopped post theirs to globalHandler.
    interface Listener {
        fun onLoaded()
        fun onStarted()
        fun onImpression()
        fun onVideoEvent(eventType: VastTrackingEventType)

        fun onPlaybackTime(playingMillis: Long)
        fun onProgress(elapsedMillis: Long, durationMillis: Long)
        fun onVideoComplete()

        /**
         * url is null unless the payload carried a non-empty url that passes isHttpUrl;
         * playerHandles defaults to false.
         */
        fun onClickThru(url: String?, playerHandles: Boolean)

        fun onVolumeChanged(volume: Double)
        fun onCreativeMuteChanged(muted: Boolean)
        /**
         * Called when AdPaused arrived without an SDK pause and playing had not resumed after
         * CREATIVE_PAUSE_EXIT_MS.
         */
        fun onCreativePauseTimeout()

        fun onStopped(userClosed: Boolean)
        fun onFailure(failure: VpaidFailure)
        fun onNavigation(url: String)
        fun onViewCreated(view: WebView)
    }

    // Forward order: IDLE, LOADING (load), HANDSHAKING (Ready), INITIALIZING (an accepted
    // Handshake sends initAd), LOADED (AdLoaded), STARTING (start), STARTED (AdStarted), STOPPING
    // (stop or userClose), FINISHED. A Handshake may also come straight from LOADING. FINISHED is
    // terminal, and dispatch drops every event once it is reached.
    private enum class State {
        IDLE,
        LOADING,
        HANDSHAKING,
        INITIALIZING,
        LOADED,
        STARTING,
        STARTED,
        STOPPING,
        FINISHED
    }

    // A data class, so resizeIfChangedSinceInit can compare sizes by width and height.
    private data class SizeDp(val width: Int, val height: Int)

    companion object {
        private const val LOG_TAG = "VPAID"

        /**
         * The step timeouts share the stepTimeout slot. LOAD runs until Ready, HANDSHAKE until
         * Handshake, INIT until AdLoaded, and START first until AdStarted and then until
         * AdVideoStart. STOP is the wait for AdStopped before the session finishes anyway.
         */
        const val LOAD_TIMEOUT_MS = 10_000L

        const val HANDSHAKE_TIMEOUT_MS = 2_000L

        const val INIT_TIMEOUT_MS = 10_000L

        const val START_TIMEOUT_MS = 5_000L

        const val STOP_TIMEOUT_MS = 3_000L

        const val VIDEO_START_TIMEOUT_MS = 5_000L

        /**
         * Used only for a creative that paused itself; RESUME_TIMEOUT_MS bounds the wait for
         * AdPlaying after resumeAd.
         */
        const val CREATIVE_PAUSE_EXIT_MS = 5_000L

        const val RESUME_TIMEOUT_MS = 3_000L

        /**
         * Only VIEW_MODE_NORMAL lets the view's visibility mark the ad off screen for muting.
         */
        const val VIEW_MODE_NORMAL = "normal"
        const val VIEW_MODE_FULLSCREEN = "fullscreen"
    }

    val view: WebView?
        get() = channel.view

    private var state: State = State.IDLE

    // events whose side effects must run only once:
    private val firedOnce = mutableSetOf<String>()

    // Receives everything the channel reports; each callback checks the current state before it
    // acts.
    private val pageEvents = object : VpaidChannel.Events {
        override fun onMessage(event: String, payload: JSONObject) = dispatch(event, payload)

        override fun onLoadFailed(detail: String) {
            // A load failure only counts during LOADING; a later one is dropped.
            if (state != State.LOADING) return
            fail(VpaidFailure.Step.LOAD, VpaidFailure.Reason.LOAD_FAILURE, detail)
        }

        override fun onGone() {
            // Treated as a playback failure whatever the current step; fail ignores it once
            // finished.
            fail(VpaidFailure.Step.PLAYBACK, VpaidFailure.Reason.WEBVIEW_GONE)
        }

        override fun onViewCreated(view: WebView) {
            listener.onViewCreated(view)
        }

        override fun onVisibilityChanged(view: WebView, changedView: View) {
            // the whole root view being hidden is not the ad going off screen
            if (view.isShown || changedView != view.rootView) updateOffScreen(view.isShown)
        }

        override fun onResized(widthDp: Int, heightDp: Int) {
            // Before startAd, the size sent with initAd stands in; afterwards each reported size
            // is forwarded until the session finishes.
            if (startAdSent && state != State.FINISHED) {
                sendResizeAd(SizeDp(widthDp, heightDp))
            }
        }

        override fun onNavigation(url: String) {
            listener.onNavigation(url)
        }
    }

    // Built after pageEvents because the channel reports to it.
    private val channel = createChannel(pageEvents)

    // Volume is only applied from LOADED through STARTED. isPlaying also needs AdVideoStart to
    // have arrived and AdVideoComplete not yet. Mute changes reach the listener as VAST mute and
    // unmute events.
    private val mute = VpaidMute(object : VpaidMute.Output {
        override val canApply: Boolean
            get() = state == State.LOADED || state == State.STARTING || state == State.STARTED

        override val isPlaying: Boolean
            get() = state == State.STARTED && videoStarted && !videoCompleted

        override fun setAdVolume(volume: Double) {
            channel.command("setAdVolume", volume)
        }

        override fun readAdVolume(callback: (Double?) -> Unit) {
            channel.read("adVolume", callback)
        }

        override fun onVolumeChanged(volume: Double) = listener.onVolumeChanged(volume)
        override fun onMuteChanged(muted: Boolean) {
            listener.onVideoEvent(if (muted) VastTrackingEventType.mute else VastTrackingEventType.unmute)
        }

        override fun onCreativeMuteChanged(muted: Boolean) = listener.onCreativeMuteChanged(muted)
    })

    // Seeded with the VAST duration and active only while STARTED and before completion. Remaining
    // time is read from the page, and a stall ends the session as a PLAYBACK STALL failure.
    private val videoProgress = VpaidVideoProgress(vastDurationMillis, object : VpaidVideoProgress.Events {
        override val isActive: Boolean
            get() = state == State.STARTED && !videoCompleted

        override fun readRemainingTime(callback: (Double?) -> Unit) {
            channel.read("adRemainingTime", callback)
        }

        override fun onPlaybackTime(playingMillis: Long) = listener.onPlaybackTime(playingMillis)
        override fun onProgress(elapsedMillis: Long, durationMillis: Long) =
            listener.onProgress(elapsedMillis, durationMillis)

        override fun onStall(detail: String?) {
            fail(VpaidFailure.Step.PLAYBACK, VpaidFailure.Reason.STALL, detail)
        }
    })

    // Set only by destroy; notifyFinished checks it so outcomes posted earlier are dropped.
    private var released = false

    val isFinished: Boolean
        get() = state == State.FINISHED

    // Set by start. It gates the playback events in dispatch and onResized, and it decides whether
    // stop must send stopAd or can finish at once.
    private var startAdSent = false
    // Recorded by awaitStopped and reported by AdStopped, the stop timeout and stopNow; it stays
    // false if no stop was requested.
    private var userClosed = false
    private var videoStarted = false
    private var videoCompleted = false
    // Only AdSkippableStateChange changes this; userClose skips instead of stopping while it is
    // true.
    private var skippable = false

    // the SDK paused the ad (app in background):
    private var pausedBySdk = false

    // the size passed with initAd:
    private var initAdSize: SizeDp? = null

    // creative-initiated pause:
    private var creativePaused = false
    private var pauseExitTimeout: Runnable? = null
    // Read only when AdSkipped arrives during STOPPING.
    private var stopAdSent = false

    // One slot shared by every step; scheduling a new step timeout cancels the pending one.
    private var stepTimeout: Runnable? = null

    private var resumeTimeout: Runnable? = null

    fun load() {
        // Every public method and posted runnable wraps its body this way: any Throwable is logged
        // through StabilityHelper and swallowed, so a step may be left partly done.
        val strategy = ExceptionHandlingStrategy.LogAndIgnore
        try {
            // Only the first call from IDLE does anything.
            if (state != State.IDLE) return
            state = State.LOADING
            // The timer is armed before channel.load, so a page that never reports Ready fails
            // with a LOAD TIMEOUT after 10 s.
            scheduleStepTimeout(LOAD_TIMEOUT_MS) {
                fail(VpaidFailure.Step.LOAD, VpaidFailure.Reason.TIMEOUT)
            }
            channel.load()
        } catch (e: Throwable) {
            when (strategy) {
                ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> {}
            }
        }
    }

    fun start() {
        val strategy = ExceptionHandlingStrategy.LogAndIgnore
        try {
            // Ignored unless AdLoaded has arrived and no start or stop has happened since.
            if (state != State.LOADED) return
            state = State.STARTING
            // Set before startAd is sent so that the page's playback events count from now on.
            startAdSent = true
            channel.command("startAd")
            // the container may have changed size since initAd
            resizeIfChangedSinceInit()
            // AdStarted has to arrive within 5 s, and AdStarted then rearms this timer to wait for
            // AdVideoStart.
            scheduleStepTimeout(START_TIMEOUT_MS) {
                fail(VpaidFailure.Step.START, VpaidFailure.Reason.TIMEOUT)
            }
        } catch (e: Throwable) {
            when (strategy) {
                ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> {}
            }
        }
    }

    fun userClose() {
        val strategy = ExceptionHandlingStrategy.LogAndIgnore
        try {
            // Any case other than a skippable, started, unfinished video is an ordinary stop with
            // userClosed set.
            if (state != State.STARTED || !skippable || videoCompleted) {
                stop(userClosed = true)
                return
            }
            // a skippable creative is skipped, then awaited like a stop:
            awaitStopped(true)
            channel.command("skipAd")
        } catch (e: Throwable) {
            when (strategy) {
                ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> {}
            }
        }
    }

    fun stop(userClosed: Boolean) {
        val strategy = ExceptionHandlingStrategy.LogAndIgnore
        try {
            // A stop already in progress or a finished session makes repeated calls no-ops.
            if (state == State.FINISHED || state == State.STOPPING) {
                return
            }
            // Before startAd the page is never told; the session finishes at once with a posted
            // onStopped.
            if (!startAdSent) {
                finishStopped(userClosed)
                return
            }
            // Waits up to STOP_TIMEOUT_MS for AdStopped after stopAd.
            awaitStopped(userClosed)
            sendStopAd()
        } catch (e: Throwable) {
            when (strategy) {
                ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> {}
            }
        }
    }

    // Finishes synchronously, without sending stopAd or waiting for AdStopped. Unlike
    // finishStopped, onStopped runs directly on the caller's thread, with the userClosed recorded
    // by an earlier awaitStopped.
    fun stopNow() {
        val strategy = ExceptionHandlingStrategy.LogAndIgnore
        try {
            if (state == State.FINISHED) return
            state = State.FINISHED
            cancelTimers()
            listener.onStopped(userClosed)
        } catch (e: Throwable) {
            when (strategy) {
                ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> {}
            }
        }
    }

    fun onAppPause() {
        val strategy = ExceptionHandlingStrategy.LogAndIgnore
        try {
            // Pauses only a video that is actually playing and not already paused by the creative
            // or the SDK.
            if (state != State.STARTED || !videoStarted || videoCompleted || creativePaused || pausedBySdk) return
            pausedBySdk = true
            // Progress is paused before pauseAd. When the creative confirms with AdPaused,
            // creativePaused is set, but no pause-exit timer starts because pausedBySdk is true.
            videoProgress.setPaused(true)
            channel.command("pauseAd")
        } catch (e: Throwable) {
            when (strategy) {
                ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> {}
            }
        }
    }

    fun onAppResume() {
        val strategy = ExceptionHandlingStrategy.LogAndIgnore
        try {
            // Only undoes this SDK's own pause, and only while still STARTED.
            if (!pausedBySdk || state != State.STARTED) return
            pausedBySdk = false
            // Trace: background, pauseAd, then AdPaused sets creativePaused. On resume, progress
            // stays paused and resumeAd is sent with a 3 s timer, and AdPlaying then clears
            // creativePaused and unpauses progress. Without an AdPaused confirmation, progress
            // unpauses here and no timer starts.
            videoProgress.setPaused(creativePaused)
            channel.command("resumeAd")
            if (creativePaused) {
                // the creative paused itself: fail if it does not
                // report AdPlaying in time
                scheduleResumeTimeout()
            }
        } catch (e: Throwable) {
            when (strategy) {
                ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> {}
            }
        }
    }

    fun setMuted(muted: Boolean) {
        val strategy = ExceptionHandlingStrategy.LogAndIgnore
        try {
            // VpaidMute decides whether to apply the change now through canApply.
            mute.setPublisherMuted(muted)
        } catch (e: Throwable) {
            when (strategy) {
                ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> {}
            }
        }
    }

    // Forwards an OMID event to the page; only when OMID is configured.
    // The window.mfvpaid guard covers a page that has not loaded yet.
    fun fireOmid(event: String, vararg args: Any?) {
        val strategy = ExceptionHandlingStrategy.LogAndIgnore
        try {
            // JSONObject.quote turns the event into a JS string literal; for example,
            // fireOmid("impression") calls mfvpaid.omid("impression",[]).
            if (omid != null) {
                channel.callJs(
                    "window.mfvpaid&&mfvpaid.omid(${JSONObject.quote(event)}," +
                            "${JSONArray(args.toList())})"
                )
            }
        } catch (e: Throwable) {
            when (strategy) {
                ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> {}
            }
        }
    }

    // Chains two reads, adDuration then adVolume; callback runs inside the inner read callback,
    // whenever the channel delivers it, with seconds and the starting volume.
    fun readStartInfo(callback: (Float, Float) -> Unit) {
        val strategy = ExceptionHandlingStrategy.LogAndIgnore
        try {
            channel.read("adDuration") { adDuration ->
                channel.read("adVolume") { adVolume ->
                    // seed the mute tracker with the creative's starting volume:
                    mute.seedVolume(adVolume)
                    callback(startSeconds(adDuration), mute.startVolume(adVolume).toFloat())
                }
            }
        } catch (e: Throwable) {
            when (strategy) {
                ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> {}
            }
        }
    }

    fun fallbackStartInfo(callback: (Float, Float) -> Unit) {
        val strategy = ExceptionHandlingStrategy.LogAndIgnore
        try {
            // Same result without asking the page: the VAST duration and the mute tracker's start
            // volume for an unknown creative volume.
            callback(startSeconds(null), mute.startVolume(null).toFloat())
        } catch (e: Throwable) {
            when (strategy) {
                ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> {}
            }
        }
    }

    // A positive creative duration wins; otherwise the VAST duration is used. Example: null with a
    // VAST duration of 15500 ms gives 15.5; both missing or non-positive give 0.
    private fun startSeconds(creativeSeconds: Double?): Float {
        val seconds = creativeSeconds?.takeIf { it > 0 }
        if (seconds != null) {
            return seconds.toFloat()
        }
        val fromVast = vastDurationMillis?.takeIf { it > 0 }
        return ((fromVast ?: 0L) / 1000.0).toFloat()
    }

    // Ends the session without any listener call. released also drops outcomes fail or
    // finishStopped have already posted. cancelTimers calls channel.finish before channel.release.
    fun destroy() {
        val strategy = ExceptionHandlingStrategy.LogAndIgnore
        try {
            released = true
            state = State.FINISHED
            cancelTimers()
            channel.release()
        } catch (e: Throwable) {
            when (strategy) {
                ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> {}
            }
        }
    }

    // Two tiers: the first when accepts lifecycle events at any time before FINISHED; the second
    // only runs once startAd was sent.
    private fun dispatch(event: String, payload: JSONObject) {
        if (state == State.FINISHED) return

        when (event) {
            "Ready" -> {
                // Only LOADING advances, so a repeated Ready does not rearm the handshake timer.
                if (state == State.LOADING) {
                    state = State.HANDSHAKING
                    scheduleStepTimeout(HANDSHAKE_TIMEOUT_MS) {
                        fail(VpaidFailure.Step.HANDSHAKE, VpaidFailure.Reason.TIMEOUT)
                    }
                }
                return
            }

            "LoadFailed" -> {
                // Unlike onLoadFailed, this message fails the session at the LOAD step whatever
                // the current state.
                fail(
                    VpaidFailure.Step.LOAD,
                    VpaidFailure.Reason.LOAD_FAILURE,
                    payload.optString("reason")
                )
                return
            }

            "Handshake" -> {
                onHandshake(payload.optString("version"))
                return
            }

            "HandshakeFailed" -> {
                fail(
                    VpaidFailure.Step.HANDSHAKE,
                    VpaidFailure.Reason.VERSION,
                    payload.optString("reason")
                )
                return
            }

            "AdLoaded" -> {
                // Accepted only after initAd. It cancels the INIT timeout and applies any pending
                // mute before onLoaded, so the volume is set before start.
                if (state == State.INITIALIZING) {
                    stepTimeout?.let(::cancel)
                    state = State.LOADED
                    mute.apply()
                    listener.onLoaded()
                }
                return
            }

            "AdError" -> {
                onAdError(payload.optString("message"))
                return
            }

            "AdLog" -> {
                logDebug("AdLog: ${payload.optString("message")}", LOG_TAG)
                return
            }

            "AdSkippableStateChange" -> {
                // A missing flag counts as not skippable.
                skippable = payload.optBoolean("skippable", false)
                return
            }
        }

        if (!startAdSent) {
            // the remaining events only count once startAd was sent
            logDebug("$event before startAd, ignored", LOG_TAG)
            return
        }

        when (event) {
            "AdStarted" -> {
                // Only a reply to startAd. If AdVideoStart already came during STARTING, progress
                // starts now; otherwise the START timeout is rearmed with detail "no
                // AdVideoStart".
                if (state != State.STARTING) return
                state = State.STARTED
                listener.onStarted()
                updateOffScreen(channel.view?.isShown == true)
                if (videoStarted) {
                    cancel(stepTimeout)
                    videoProgress.start()
                } else {
                    scheduleStepTimeout(START_TIMEOUT_MS) {
                        fail(VpaidFailure.Step.START, VpaidFailure.Reason.TIMEOUT, "no AdVideoStart")
                    }
                }
                return
            }

            "AdVideoStart" -> {
                // AdVideoStart may arrive before AdStarted. It then only records videoStarted and
                // leaves the START timer running, and AdStarted starts the progress.
                once(event) {
                    videoStarted = true
                    listener.onVideoEvent(VastTrackingEventType.start)
                    // read the creative's duration once the video has started
                    channel.read("adDuration") { duration ->
                        duration?.takeIf { it > 0 }?.let { videoProgress.creativeDurationMillis = (it * 1000).toLong() }
                    }
                    if (state == State.STARTED) {
                        cancel(stepTimeout)
                        videoProgress.start()
                    }
                }
                return
            }

            "AdImpression" -> {
                once(event) { listener.onImpression() }
                return
            }

            "AdDurationChange" -> {
                // A missing duration defaults to -1 and is dropped; 12.25 s becomes 12250 ms.
                payload.optDouble("duration", -1.0)
                    .takeIf { it > 0 }
                    ?.let { videoProgress.creativeDurationMillis = (it * 1000).toLong() }
                return
            }

            "AdVideoFirstQuartile" -> {
                once(event) { listener.onVideoEvent(VastTrackingEventType.firstQuartile) }
                return
            }

            "AdVideoMidpoint" -> {
                once(event) { listener.onVideoEvent(VastTrackingEventType.midpoint) }
                return
            }

            "AdVideoThirdQuartile" -> {
                once(event) { listener.onVideoEvent(VastTrackingEventType.thirdQuartile) }
                return
            }

            "AdVideoComplete" -> {
                // Completion stops progress tracking before the listener hears complete;
                // videoCompleted also blocks the skip path and isPlaying.
                once(event) {
                    videoCompleted = true
                    videoProgress.complete()
                    listener.onVideoEvent(VastTrackingEventType.complete)
                    listener.onVideoComplete()
                }
                return
            }

            "AdClickThru" -> {
                onClickThru(payload)
                return
            }

            "AdVolumeChange" -> {
                // echoes of our own setAdVolume() are ignored
                if (!payload.optBoolean("echo", false)) {
                    // A missing volume is passed on as NaN; VpaidMute decides how to treat it.
                    mute.onCreativeVolume(payload.optDouble("volume", Double.NaN))
                }
                return
            }

            "AdPaused" -> {
                // also our own pauseAd() confirmed
                if (!creativePaused) {
                    creativePaused = true
                    videoProgress.setPaused(true)
                    listener.onVideoEvent(VastTrackingEventType.pause)
                    // An SDK pause is confirmed the same way but gets no exit timer; onAppResume
                    // watches it instead.
                    if (!pausedBySdk) {
                        // the creative paused itself: retire the ad if it
                        // stays paused
                        schedulePauseExit()
                    }
                }
                return
            }

            "AdPlaying" -> {
                // Both timers are cancelled on every AdPlaying, even when no pause was recorded.
                cancel(resumeTimeout)
                cancel(pauseExitTimeout)
                // a creative pause ended; progress stays paused while the
                // SDK still holds its own pause
                if (creativePaused) {
                    creativePaused = false
                    videoProgress.setPaused(pausedBySdk)
                    listener.onVideoEvent(VastTrackingEventType.resume)
                }
                return
            }

            "AdSkipped" -> {
                once(event) { listener.onVideoEvent(VastTrackingEventType.skip) }
                // From STARTED this is a full stop that sends stopAd. In STOPPING after
                // userClose's skipAd, stopAd is sent now; if stop already sent it, nothing more is
                // sent.
                if (state == State.STARTED) {
                    stop(userClosed = true)
                } else if (state == State.STOPPING && !stopAdSent) {
                    sendStopAd()
                }
                return
            }

            "AdUserClose" -> {
                // The creative's own close button counts as closed by the user; a stop already
                // under way ignores it.
                stop(userClosed = true)
                return
            }

            "AdStopped" -> {
                // Finishes from any state after startAd, with the userClosed recorded by the last
                // stop request, or false if none.
                finishStopped(userClosed)
                return
            }
        }
    }

    private fun onHandshake(version: String) {
        // Accepted from LOADING too, so a Handshake without Ready still proceeds; any other state
        // ignores it.
        if (state != State.HANDSHAKING && state != State.LOADING) return
        // Example: "2.0" passes. "1.1" fails with VERSION and detail "1.1"; an empty version fails
        // with no detail, since fail drops empty details.
        if (!version.startsWith("2.")) {
            fail(VpaidFailure.Step.HANDSHAKE, VpaidFailure.Reason.VERSION, version)
            return
        }
        state = State.INITIALIZING
        val size = initSize()
        // Kept so that start can tell whether the view has changed size since.
        initAdSize = size
        // adParameters are passed with initAd
        channel.callJs(
            "window.mfvpaid&&mfvpaid.initAd(" +
                    "${size.width},${size.height}," +
                    "${JSONObject.quote(viewMode)}," +
                    "$desiredBitrateKbps," +
                    JSONObject.quote(adParameters) + ")"
        )
        scheduleStepTimeout(INIT_TIMEOUT_MS) {
            fail(VpaidFailure.Step.INIT, VpaidFailure.Reason.TIMEOUT)
        }
    }

    // initAd size in dp: the measured view, else the given slot size,
    // else the screen.
    private fun initSize(): SizeDp {
        viewSize()?.let { return it }
        // The slot size is used only when both sides are positive.
        adSizeDp?.takeIf { it.x > 0 && it.y > 0 }?.let { return SizeDp(it.x, it.y) }
        // Screen pixels are converted to dp, the same unit as the other sizes.
        val size = Utils.getScreenSizeAsPixels(context)
        return SizeDp(Utils.convertPxToDp(context, size[0]), Utils.convertPxToDp(context, size[1]))
    }

    // the view's measured size in dp; null while it is missing or
    // not measured yet.
    private fun viewSize(): SizeDp? {
        val view = channel.view ?: return null
        return if (view.width > 0 && view.height > 0) {
            SizeDp(Utils.convertPxToDp(context, view.width), Utils.convertPxToDp(context, view.height))
        } else {
            null
        }
    }

    // sends resizeAd when the view size differs from the one sent in
    // initAd.
    private fun resizeIfChangedSinceInit() {
        // An unmeasured view sends nothing and keeps the initAd size.
        val current = viewSize() ?: return
        // A null initAdSize never equals a measured size, so resizeAd is sent.
        if (current == initAdSize) return
        sendResizeAd(current)
    }

    private fun sendResizeAd(size: SizeDp) {
        channel.command("resizeAd", size.width, size.height, viewMode)
    }

    private fun onClickThru(payload: JSONObject) {
        // a creative can click itself on load, which is not a click by
        // the user
        if (!channel.wasTappedRecently()) {
            logDebug("AdClickThru without a tap, ignored", LOG_TAG)
            return
        }
        val url = payload.optString("url")
            .takeIf { it.isNotEmpty() && it.isHttpUrl() }
        listener.onClickThru(url, payload.optBoolean("playerHandles", false))
    }

    private fun onAdError(message: String) {
        // LOADED maps to INIT because startAd has not been sent yet; for example, an AdError while
        // STARTED or STOPPING is a PLAYBACK failure.
        val step = when (state) {
            State.LOADING -> VpaidFailure.Step.LOAD
            State.HANDSHAKING -> VpaidFailure.Step.HANDSHAKE
            State.INITIALIZING, State.LOADED -> VpaidFailure.Step.INIT
            State.STARTING -> VpaidFailure.Step.START
            else -> VpaidFailure.Step.PLAYBACK
        }
        fail(step, VpaidFailure.Reason.AD_ERROR, message)
    }

    private fun updateOffScreen(isVisible: Boolean) {
        // Fullscreen is never off screen; in normal mode a hidden view counts as off screen.
        mute.setOffScreen(viewMode == VIEW_MODE_NORMAL && !isVisible)
    }

    // reports a creative that stays paused by itself, so the ad can be
    // retired.
    private fun schedulePauseExit() {
        cancel(pauseExitTimeout)
        pauseExitTimeout = Runnable {
            val strategy = ExceptionHandlingStrategy.LogAndIgnore
            try {
                // Rechecked when the timer fires, so an SDK pause or completion in between also
                // suppresses it. It only reports the pause and does not end the session.
                if (state == State.STARTED && creativePaused && !pausedBySdk && !videoCompleted) {
                    listener.onCreativePauseTimeout()
                }
            } catch (e: Throwable) {
                when (strategy) {
                    ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                    ExceptionHandlingStrategy.Ignore -> {}
                }
            }
        }.also { globalHandler.postDelayed(it, CREATIVE_PAUSE_EXIT_MS) }
    }

    private fun scheduleResumeTimeout() {
        cancel(resumeTimeout)
        resumeTimeout = Runnable {
            val strategy = ExceptionHandlingStrategy.LogAndIgnore
            try {
                // fail does nothing if the session has already finished.
                fail(VpaidFailure.Step.PLAYBACK, VpaidFailure.Reason.TIMEOUT, "no AdPlaying after resumeAd")
            } catch (e: Throwable) {
                when (strategy) {
                    ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                    ExceptionHandlingStrategy.Ignore -> {}
                }
            }
        }.also { globalHandler.postDelayed(it, RESUME_TIMEOUT_MS) }
    }

    // stopAdSent keeps a second stopAd from being sent
    private fun sendStopAd() {
        stopAdSent = true
        channel.command("stopAd")
    }

    private fun awaitStopped(isUserClosed: Boolean) {
        // Stored for the later AdStopped, the timeout below and stopNow.
        userClosed = isUserClosed
        state = State.STOPPING
        // Progress stops so no stall is reported while waiting for AdStopped.
        videoProgress.stop()
        // Running out of time ends as a normal stop, not a failure.
        scheduleStepTimeout(STOP_TIMEOUT_MS) { finishStopped(userClosed) }
    }

    // runs the action only the first time the event is seen
    private fun once(event: String, action: () -> Unit) {
        // add returns false for an event already seen, so repeats are skipped.
        if (firedOnce.add(event)) action()
    }

    private fun scheduleStepTimeout(delayMs: Long, onTimeout: () -> Unit) {
        cancel(stepTimeout)
        stepTimeout = Runnable {
            val strategy = ExceptionHandlingStrategy.LogAndIgnore
            try {
                onTimeout()
            } catch (e: Throwable) {
                when (strategy) {
                    ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                    ExceptionHandlingStrategy.Ignore -> {}
                }
            }
        }.also { globalHandler.postDelayed(it, delayMs) }
    }

    private fun cancel(runnable: Runnable?) {
        // removeCallbacks drops the runnable if it is still pending; null is ignored.
        runnable?.let { globalHandler.removeCallbacks(it) }
    }

    // Shared by every ending path. Besides the timers, it stops progress tracking and calls
    // channel.finish.
    private fun cancelTimers() {
        cancel(stepTimeout)
        cancel(resumeTimeout)
        cancel(pauseExitTimeout)
        videoProgress.stop()
        channel.finish()
    }

    private fun finishStopped(userClosed: Boolean) {
        if (state == State.FINISHED) return
        state = State.FINISHED
        cancelTimers()
        // posted to the handler rather than called directly
        notifyFinished { listener.onStopped(userClosed) }
    }

    private fun fail(step: VpaidFailure.Step, reason: VpaidFailure.Reason, detail: String? = null) {
        if (state == State.FINISHED) return
        state = State.FINISHED
        cancelTimers()
        // An empty detail is reported as null.
        val failure = VpaidFailure(step, reason, detail?.takeIf { it.isNotEmpty() })
        notifyFinished { listener.onFailure(failure) }
    }

    private fun notifyFinished(action: () -> Unit) {
        globalHandler.post {
            val strategy = ExceptionHandlingStrategy.LogAndIgnore
            try {
                // released is checked when the post runs, so destroy called between post and run
                // drops the outcome.
                if (!released) action()
            } catch (e: Throwable) {
                when (strategy) {
                    ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                    ExceptionHandlingStrategy.Ignore -> {}
                }
            }
        }
    }
}
