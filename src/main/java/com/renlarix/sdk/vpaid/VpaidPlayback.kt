package com.renlarix.sdk.vpaid

import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import com.renlarix.sdk.AdRendererConfig
import com.renlarix.sdk.AdRendererListener
import com.renlarix.sdk.logDebug
import com.renlarix.sdk.logError
import com.renlarix.sdk.ad.AdSkipOffsetResolver
import com.renlarix.sdk.config.ObservableConfig
import com.renlarix.sdk.config.ObservableConfigKey
import com.renlarix.sdk.exception.handleExceptions
import com.renlarix.sdk.exception.handleExceptionsWithDefault
import com.renlarix.sdk.internal.RtbLossReason
import com.renlarix.sdk.omid.OmidFriendlyObstructionPurpose
import com.renlarix.sdk.omid.VpaidOmidBridge
import com.renlarix.sdk.omid.viewtree.ViewTreeInspector
import com.renlarix.sdk.rtb.ApiFramework
import com.renlarix.sdk.utils.UrlHandler
import com.renlarix.sdk.vast.VastAdRenderer
import com.renlarix.sdk.vast.VastAdRenderer.VastAdLifecycleEvent
import com.renlarix.videoplayer.VideoPlayer
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.VastLinear
import com.renlarix.videoplayer.model.VastMediaFile
import com.renlarix.videoplayer.model.VastTrackingEventType

/**
 * Plays the VPAID creative of a linear in a [VpaidSession] and bridges its events to VAST tracking,
 * OMID and the host renderer.
 */
internal class VpaidPlayback(
    private val context: Context,
    private val config: AdRendererConfig,
    private val listener: AdRendererListener,
    private val host: Host,
    private val player: VideoPlayer,
    private val linear: VastLinear,
    private var vpaidOmid: VpaidOmidBridge?
) {

    /**
     * Services [VpaidPlayback] needs from the surrounding video renderer.
     */
    interface Host {
        /** Container that holds the creative view and the close button. */
        val contentContainer: ViewGroup?

        /** Loader view, or null if there is none. */
        val loaderView: View?

        /** Mute state applied to the creative when rendering starts. */
        fun resolveMuted(): Boolean

        /** Reports the ad impression. */
        fun reportImpression()

        fun onLifecycleEvent(event: VastAdRenderer.VastAdLifecycleEvent)

        /** Called once the creative has loaded. */
        fun onPreloaded()

        /** Reports a runtime failure with its loss reason. */
        fun onRuntimeError(reason: RtbLossReason)

        /** Called when the creative changes its mute state. */
        fun onCreativeMuteChanged(muted: Boolean)

        fun hideLoader()

        /** Called when closing or skipping becomes available. */
        fun dispatchSkipAvailability()

        /** Called when a fullscreen creative has closed. */
        fun onClosed()

        /** Hands over the OMID bridge for this creative, if any. */
        fun takeVpaidOmidBridge(): VpaidOmidBridge?

        /** Additional views reported to OMID as friendly obstructions. */
        val externalObstructions: List<View>
    }

    private var session: VpaidSession? = null
    private var viewTreeInspector: ViewTreeInspector? = null
    private var closeButton: VpaidCloseButton? = null

    private var closeButtonActive = false
    private var skipOffsetReached = false
    private var videoComplete = false
    private var skipReported = false
    private var skipOffsetMillis = NO_SKIP_OFFSET
    private var omidStarted = false
    private var omidMediaStartPending = false
    private var showingWithoutReward = false
    /**
     * Media events raised while the OMID start is pending are queued here in arrival order and
     * replayed right after start, so OMID never sees a quartile, pause or volume change before
     * start.
     */
    private val omidMediaEventsAfterStart = mutableListOf<Pair<String, Array<out Any>>>()

    private val observableConfig: ObservableConfig?
        get() = config.observableConfig

    /** Creates the VPAID session for [scriptUrl] and starts loading the creative. */
    private fun load(scriptUrl: String, mediaFile: VastMediaFile) {
        val parameters = linear.adParameters.orEmpty()
        val viewMode = if (config.isFullscreenAd) "fullscreen" else "normal"
        // Fullscreen ads pass no size; inline ads use the configured ad width and height.
        val size = if (config.isFullscreenAd) null else Point(config.adWidth, config.adHeight)
        // A missing or non-positive bitrate falls back to 1000 kbps.
        val bitrate = mediaFile.bitrate?.takeIf { it > 0 } ?: DEFAULT_BITRATE_KBPS

        session = VpaidSession(
            context = context,
            scriptUrl = scriptUrl,
            adParameters = parameters,
            viewMode = viewMode,
            adSizeDp = size,
            desiredBitrateKbps = bitrate,
            // Duration from VAST, if known.
            vastDurationMillis = linear.duration?.getValueInMillis(),
            omid = omidConfig(),
            listener = sessionListener()
        )
        listener.onCreativeApiFrameworkChanged(ApiFramework.VPAID2)

        // The creative renders in its own view, so the VAST player stays hidden.
        player.visibility = View.GONE
        session?.load()
    }

    /**
     * Callback bridge from the WebView session into the host renderer.
     */
    private fun sessionListener() = object : VpaidSession.Listener {
        override fun onViewCreated(view: WebView) {
            handleExceptions {
                host.contentContainer?.addView(
                    view,
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                // Only fullscreen ads get a close button; inline units have none, so the show
                // helpers do nothing there.
                if (config.isFullscreenAd) addCloseButton()
            }
        }

        override fun onLoaded() = handleExceptions {
            host.onLifecycleEvent(VastAdLifecycleEvent.VAST_VIDEO_LOADED)
            // Fullscreen ads start OMID from render instead, once the skip offset is known for the
            // loaded event.
            if (!config.isFullscreenAd) {
                startOmidSession()
            }
            host.onPreloaded()
        }

        override fun onStarted() = handleExceptions {
            host.hideLoader()
            // A zero offset means skipping is allowed from the start, so the button appears as
            // soon as playback begins instead of waiting for a playback-time tick.
            if (skipOffsetMillis == 0L) showCloseButtonNow()
        }

        override fun onImpression() = handleExceptions {
            player.trackVpaidImpression { session?.fireOmid("impression") }
            host.reportImpression()
        }

        override fun onVideoEvent(eventType: VastTrackingEventType) = handleExceptions {
            player.trackVpaidEvent(eventType)
            fireOmidEvent(eventType)
            when (eventType) {
                VastTrackingEventType.start -> {
                    host.onLifecycleEvent(VastAdLifecycleEvent.VAST_VIDEO_STARTED)
                    // Fullscreen units also report expand and fullscreen.
                    if (config.isFullscreenAd) {
                        player.trackVpaidEvent(VastTrackingEventType.playerExpand)
                        player.trackVpaidEvent(VastTrackingEventType.fullscreen)
                    }
                }

                VastTrackingEventType.firstQuartile -> host.onLifecycleEvent(VastAdLifecycleEvent.VAST_VIDEO_FIRST_QUARTILE)
                VastTrackingEventType.midpoint -> host.onLifecycleEvent(VastAdLifecycleEvent.VAST_VIDEO_MIDPOINT)
                VastTrackingEventType.thirdQuartile -> host.onLifecycleEvent(VastAdLifecycleEvent.VAST_VIDEO_THIRD_QUARTILE)
                VastTrackingEventType.skip -> {
                    skipReported = true
                    host.onLifecycleEvent(VastAdLifecycleEvent.VAST_VIDEO_SKIPPED)
                }

                else -> Unit
            }
        }

        override fun onVolumeChanged(volume: Double) = handleExceptions {
            fireOmidMedia("volumeChange", volume.toFloat())
        }

        override fun onCreativeMuteChanged(muted: Boolean) = handleExceptions {
            host.onCreativeMuteChanged(muted)
        }

        override fun onProgress(elapsedMillis: Long, durationMillis: Long) = handleExceptions {
            player.trackVpaidProgress(elapsedMillis, durationMillis)
        }

        override fun onPlaybackTime(playingMillis: Long) = handleExceptions {
            // Shows the close button once, the first time playing time reaches the offset; a
            // negative offset means no timed skip.
            if (skipOffsetReached || skipOffsetMillis < 0 || playingMillis < skipOffsetMillis) return@handleExceptions
            skipOffsetReached = true
            showCloseButtonNow()
        }

        override fun onVideoComplete() = handleExceptions {
            videoComplete = true
            host.dispatchSkipAvailability()
            showCloseButtonNow()
        }

        override fun onCreativePauseTimeout() = handleExceptions {
            showCloseButtonWithoutReward()
        }

        override fun onClickThru(url: String?, playerHandles: Boolean) = handleExceptions {
            val target = player.trackVpaidClickThrough(url, playerHandles)
            fireOmidMedia("click")
            // Falls back to the creative's URL, or an empty string, when tracking returns no
            // target.
            listener.onAdClicked(target ?: url.orEmpty())
        }

        override fun onNavigation(url: String) = handleExceptions {
            UrlHandler.openBrowser(url, context)
        }

        override fun onStopped(userClosed: Boolean) = handleExceptions {
            // A user close before completion counts as a skip unless a skip was already reported.
            when {
                // A close after completion is tracked as closeLinear; a close before completion is
                // tracked as a skip, unless the creative already reported skip.
                userClosed && videoComplete -> player.trackVpaidEvent(VastTrackingEventType.closeLinear)
                userClosed && !skipReported -> onVideoEvent(VastTrackingEventType.skip)
            }
            // Reported as completed on every stop, including user close and skip.
            host.onLifecycleEvent(VastAdLifecycleEvent.VAST_VIDEO_COMPLETED)
            finishOmidSession()
            // Only fullscreen ads have a host close flow; inline units stay in place.
            if (config.isFullscreenAd) host.onClosed()
        }

        override fun onFailure(failure: VpaidFailure) = handleExceptions {
            logError(failure.message, LOG_TAG)
            listener.onRendererError(failure.message)
            player.trackVpaidError(VastError.VPAID_GENERAL_ERROR)
            // Release OMID and session resources on failure, as on stop.
            finishOmidSession()
            // Releasing the session makes onCloseRequested return true afterwards, so the host can
            // close immediately.
            releaseSession()
            host.onRuntimeError(failure.lossReason)
        }
    }

    /** Starts playback of the loaded creative and its OMID session. */
    fun render() = handleExceptions {
        // Only fullscreen ads get a skip offset; other units always keep NO_SKIP_OFFSET, which
        // disables the timed close button.
        skipOffsetMillis = if (config.isFullscreenAd) skipOffsetMillis(linear) else NO_SKIP_OFFSET
        session?.setMuted(host.resolveMuted())
        startOmidSession()
        session?.start()
    }

    /**
     * Stops a still running session and returns false; returns true when the host may close right away.
     */
    fun onCloseRequested(): Boolean {
        // A session that is not yet finished is stopped and the close is deferred to its onStopped
        // callback; with no session or a finished one the host may close immediately.
        if (session?.takeIf { !it.isFinished }?.also { it.stopNow() } != null) return false
        return true
    }

    /** Forwards app-background lifecycle to both the creative and OMID view-tree polling. */
    fun onAppPause() = handleExceptions {
        // OMID view-tree polling stops before the creative pauses and restarts after it resumes.
        viewTreeInspector?.stopObstructionsChecking()
        session?.onAppPause()
    }

    /** Forwards app-foreground lifecycle and restarts OMID view-tree polling. */
    fun onAppResume() = handleExceptions {
        session?.onAppResume()
        viewTreeInspector?.startObstructionsChecking()
    }

    /** Mirrors the native renderer's mute button into the VPAID creative. */
    fun setMuted(muted: Boolean) = handleExceptions {
        session?.setMuted(muted)
    }

    /** Finishes OMID and releases the session and close button. */
    fun destroy() {
        finishOmidSession()
        releaseSession()
        // The close button is destroyed inside handleExceptions so a failure there still leaves
        // the reference cleared.
        handleExceptions { closeButton?.destroy() }
        closeButton = null
    }

    /** Builds the OMID inputs for the session; returns null without a bridge or partner info. */
    private fun omidConfig(): VpaidOmidConfig? = handleExceptionsWithDefault(null) {
        val bridge = vpaidOmid ?: return@handleExceptionsWithDefault null
        VpaidOmidConfig(
            partnerName = bridge.partnerName ?: return@handleExceptionsWithDefault null,
            partnerVersion = bridge.partnerVersion ?: return@handleExceptionsWithDefault null,
            verifications = player.vpaidOmidVerificationScripts(),
            injectServiceScript = { creativeHtml -> bridge.injectServiceScript(creativeHtml) }
        )
    }

    /**
     * Guarded by omidStarted because it runs from onLoaded for non-fullscreen ads and again from
     * render; it also needs the session view, so an early call before the view exists does nothing
     * and leaves a later call free to start.
     */
    private fun startOmidSession() = handleExceptions {
        if (omidStarted) return@handleExceptions
        val bridge = vpaidOmid ?: return@handleExceptions
        val sessionView = session?.view ?: return@handleExceptions
        omidStarted = true
        bridge.initAdSession(context, sessionView)
        addFriendlyObstructions(bridge)
        bridge.startAdSession()
        // Report the loaded event with the skip offset in seconds.
        val skippable = skipOffsetMillis >= 0
        // The skip offset is sent in seconds, so 5000 ms becomes 5.0; without a skip offset the ad
        // is reported as not skippable with 0.
        session?.fireOmid(
            event = "loaded",
            skippable,
            if (skippable) skipOffsetMillis / 1000f else 0f,
            true
        )
        viewTreeInspector = ViewTreeInspector(
            rootView = sessionView,
            changeListener = object : ViewTreeInspector.ObstructionsChangeListener {
                override fun onChanged(obstructions: List<View>?) =
                    this@VpaidPlayback.onObstructionsChanged(obstructions)
            }
        ).also { it.startObstructionsChecking() }
    }

    /** Adds SDK-owned non-content views to the OMID ad session. */
    private fun addFriendlyObstructions(bridge: VpaidOmidBridge) {
        closeButton?.let { bridge.addFriendlyObstruction(it, OmidFriendlyObstructionPurpose.CLOSE_AD, null) }
        // The loader counts as an obstruction only while it is visible.
        host.loaderView?.takeIf { it.visibility == View.VISIBLE }
            ?.let { bridge.addFriendlyObstruction(it, OmidFriendlyObstructionPurpose.OTHER, null) }
        host.externalObstructions.forEach {
            bridge.addFriendlyObstruction(it, OmidFriendlyObstructionPurpose.OTHER, null)
        }
    }

    /** Rebuilds the OMID obstruction snapshot after the view-tree inspector reports visibility changes. */
    private fun onObstructionsChanged(obstructions: List<View>?) = handleExceptions {
        val bridge = vpaidOmid ?: return@handleExceptions
        // The snapshot is rebuilt from scratch: inspector results become NOT_VISIBLE, except views
        // this class already reports with their own purpose, which are re-added last.
        bridge.removeAllFriendlyObstructions()
        obstructions
            ?.filterNot(::isKnownObstruction)
            ?.forEach { bridge.addFriendlyObstruction(it, OmidFriendlyObstructionPurpose.NOT_VISIBLE, null) }
        addFriendlyObstructions(bridge)
    }

    /** Matches inspector results against views already reported as friendly obstructions. */
    private fun isKnownObstruction(view: View) =
        view === closeButton || view === host.loaderView || host.externalObstructions.contains(view)

    /** Stops view-tree polling before the verification session closes. */
    private fun stopViewTreeInspector() = handleExceptions {
        viewTreeInspector?.stopObstructionsChecking()
        viewTreeInspector = null
    }

    /** Maps VAST tracking events onto the OMID video events. */
    private fun fireOmidEvent(eventType: VastTrackingEventType) {
        val currentSession = session ?: return
        when (eventType) {
            VastTrackingEventType.start -> fireOmidStart(currentSession)
            VastTrackingEventType.firstQuartile,
            VastTrackingEventType.midpoint,
            VastTrackingEventType.thirdQuartile,
            VastTrackingEventType.complete,
            VastTrackingEventType.pause,
            VastTrackingEventType.resume -> fireOmidMedia(eventType.name)

            VastTrackingEventType.skip -> fireOmidMedia("skipped")
            else -> Unit
        }
    }

    /** Reads duration and volume from the creative before emitting `start`. */
    private fun fireOmidStart(currentSession: VpaidSession) {
        omidMediaStartPending = true
        currentSession.readStartInfo { duration, volume -> sendOmidStart(currentSession, duration, volume) }
    }

    /** Emits a still pending `start` with fallback values. */
    private fun flushOmidStart() = handleExceptions {
        if (!omidMediaStartPending) return@handleExceptions
        val currentSession = session ?: return@handleExceptions
        currentSession.fallbackStartInfo { duration, volume ->
            sendOmidStart(currentSession, duration, volume)
        }
    }

    /** Emits the single OMID start event and then replays media events held back until then. */
    private fun sendOmidStart(currentSession: VpaidSession, duration: Float, volume: Float) {
        // Both readStartInfo and the fallback path can reach this; the pending flag makes
        // whichever arrives first win and turns the other into a no-op, so start is emitted at
        // most once.
        if (!omidMediaStartPending) return
        omidMediaStartPending = false
        currentSession.fireOmid("start", duration, volume)
        omidMediaEventsAfterStart.forEach { (event, args) ->
            currentSession.fireOmid(event, *args)
        }
        omidMediaEventsAfterStart.clear()
    }

    /** Emits OMID media events, deferring them while `start` is pending. */
    private fun fireOmidMedia(event: String, vararg args: Any) {
        if (omidMediaStartPending) {
            omidMediaEventsAfterStart += event to args
            return
        }
        session?.fireOmid(event, *args)
    }

    /** Finishes and releases the OMID ad session after stop or failure. */
    private fun finishOmidSession() {
        // A start still waiting on the creative is flushed with fallback values before the session
        // finishes, so queued media events are not dropped.
        flushOmidStart()
        stopViewTreeInspector()
        handleExceptions { vpaidOmid?.finishAdSession() }
        // Clearing the bridge makes finishOmidSession safe to call again from destroy after stop
        // or failure, and stops later OMID events from reaching a finished session.
        vpaidOmid = null
    }

    /**
     * The reference is cleared even when destroy throws, so the session is never reused.
     */
    private fun releaseSession() = handleExceptions {
        session?.destroy()
    }.also { session = null }

    /** Attaches the close button that appears once VAST skip rules allow dismissal. */
    private fun addCloseButton() = handleExceptions {
        val container = host.contentContainer ?: return@handleExceptions
        val button = VpaidCloseButton(
            context = context,
            onClosable = {
                closeButtonActive = true
                if (showingWithoutReward) return@VpaidCloseButton
                host.dispatchSkipAvailability()
            },
            onClose = { onCloseTapped() }
        )
        container.addView(
            button,
            RelativeLayout.LayoutParams(
                button.sizePx,
                button.sizePx
            ).apply { addRule(RelativeLayout.ALIGN_PARENT_RIGHT); addRule(RelativeLayout.ALIGN_PARENT_TOP) }
        )
        closeButton = button
    }

    /** Resolves skip offset from the VAST skip offset plus the ObservableConfig overrides. */
    private fun skipOffsetMillis(linear: VastLinear): Long {
        val forceSkipSeconds = observableConfig
            ?.getFloatValue(ObservableConfigKey.FORCE_SKIP_SECONDS, -1f)
            ?: -1f
        val blockSkipSeconds = observableConfig
            ?.getFloatValue(ObservableConfigKey.BLOCK_SKIP_SECONDS, -1f)
            ?: -1f
        return AdSkipOffsetResolver
            .resolveAdSkipOffset(linear.vastSkipOffsetSec(), forceSkipSeconds, blockSkipSeconds)
            .let { if (it == -1f || it < 0) NO_SKIP_OFFSET else (it * 1000).toLong() }
    }

    /** Converts the VAST skip offset into seconds; null when absent or not positive. */
    private fun VastLinear.vastSkipOffsetSec(): Float? {
        val offset = skipOffset ?: return null
        // Without a VAST duration the offset is resolved against 0 ms, which matters for
        // percentage offsets.
        val duration = duration?.getValueInMillis() ?: 0L
        val seconds = offset.getValueInMillisForDuration(duration) / 1000f
        // Zero or negative offsets are treated as absent so the resolver falls back to the config
        // overrides.
        return seconds.takeIf { it > 0 }
    }

    /** Shows the close button, or dispatches skip availability again if it is already active. */
    private fun showCloseButtonNow() {
        val button = closeButton ?: return
        if (closeButtonActive) {
            host.dispatchSkipAvailability()
            return
        }
        button.show()
    }

    /**
     * The flag is set only for the synchronous show call, so the onCollapsed callback can tell
     * this path apart and skip announcing skip availability, which would grant a reward.
     */
    private fun showCloseButtonWithoutReward() {
        val button = closeButton ?: return
        if (closeButtonActive) return
        showingWithoutReward = true
        try {
            button.show()
        } finally {
            showingWithoutReward = false
        }
    }

    /** Forwards a close-button tap to the creative as a user close. */
    private fun onCloseTapped() {
        logDebug("Close button clicked", LOG_TAG)
        session?.userClose()
    }

    companion object {
        private const val LOG_TAG = "VPAID"
        private const val DEFAULT_BITRATE_KBPS = 1000
        private const val NO_SKIP_OFFSET = -1L

        /**
         * Builds a VPAID handoff only when [mediaFile] has a usable script URL; otherwise reports the
         * unsupported media file and returns null.
         */
        fun start(
            context: Context,
            config: AdRendererConfig,
            listener: AdRendererListener,
            host: Host,
            player: VideoPlayer,
            mediaFile: VastMediaFile,
            linear: VastLinear
        ): VpaidPlayback? {
            val scriptUrl = mediaFile.url
                ?.toHttps()
                ?.takeIf { it.isLoadableScriptUrl() }
            // An unusable script URL is reported both as a VAST media-file error and as a runtime
            // loss, and no playback is created.
            if (scriptUrl == null) {
                player.trackVpaidError(VastError.MEDIAFILES_UNSUPPORTED)
                host.onRuntimeError(RtbLossReason.MEDIA_FILE_NOT_FOUND)
                return null
            }
            logDebug("VPAID-only linear, handing off to VPAID: $scriptUrl", LOG_TAG)
            // The OMID bridge is taken from the host once here and then owned by this playback
            // until finishOmidSession clears it.
            return VpaidPlayback(context, config, listener, host, player, linear, host.takeVpaidOmidBridge()).also { playback ->
                playback.load(scriptUrl, mediaFile)
            }
        }

        /** Upgrades an http URL to https. */
        private fun String.toHttps(): String =
            if (startsWith("http://", ignoreCase = true)) "https://${substring("http://".length)}" else this

        /** Accepts only an HTTPS URL with a host. */
        private fun String.isLoadableScriptUrl(): Boolean {
            val uri = Uri.parse(this)
            return uri.scheme.equals("https", ignoreCase = true) && !uri.host.isNullOrEmpty()
        }
    }
}
