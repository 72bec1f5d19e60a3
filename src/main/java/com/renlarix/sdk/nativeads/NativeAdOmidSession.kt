/*
 * Manages one Open Measurement session for a native ad, run either as a video session or as native
 * display over the ad container. start keeps the OMID verification trackers and either registers
 * them on a VAST video bridge, which openVideoAdSession opens later, or opens a display session at
 * once. onMainVideoUnavailable switches to display if the video session has not opened. Public
 * calls run on the main thread with exceptions logged and swallowed. Impressions, clicks and
 * obstructions go to whichever bridge getSessionBridge reports, and finish clears every field.
 */
package com.renlarix.sdk.nativeads

import android.content.Context
import android.view.View
import com.renlarix.sdk.AdRendererType
import com.renlarix.sdk.StabilityHelper
import com.renlarix.sdk.concurrency.globalHandler
import com.renlarix.sdk.concurrency.safelyRunOnMainThread
import com.renlarix.sdk.exception.ExceptionHandlingStrategy
import com.renlarix.sdk.logDebug
import com.renlarix.sdk.omid.NativeOmidBridge
import com.renlarix.sdk.omid.OmidBridge
import com.renlarix.sdk.omid.OmidFriendlyObstructionPurpose
import com.renlarix.sdk.omid.OmidService
import com.renlarix.sdk.omid.VastOmidBridge
import com.renlarix.sdk.omid.viewtree.ViewTreeInspector

class NativeAdOmidSession {
    private companion object {
        const val IMPRESSION_EVENT_DELAY_MILLIS = 200L
    }

    /**
     * Display session bridge, set only after its session is initialised and started;
     * getSessionBridge prefers it over the video bridge.
     */
    private var omidBridge: NativeOmidBridge? = null
    private var videoBridge: VastOmidBridge? = null
    /**
     * Wrapper around videoBridge, built once and cached; createVideoBridge returns it rather than
     * the raw bridge, and finish clears both together.
     */
    private var videoBridgeAdapter: VastOmidBridge? = null
    private var omidTrackers: List<NativeEventTracker> = emptyList()
    private var videoScriptsRegistered = false
    private var videoSessionOpened = false

    // Set once the main video is reported unavailable; the ad is then measured as native display
    // until the session is finished.
    private var mainVideoUnavailable = false

    internal var containerView: View? = null
    internal var viewTreeInspector: ViewTreeInspector? = null
    private var pendingImpression: Runnable? = null
    /**
     * Records an impression requested before the display session existed, so openDisplayAdSession
     * can replay it once that session starts.
     */
    private var impressionPending = false

    // Runs the block, logging and swallowing any exception; returns null when it failed.
    private inline fun <T> catchAll(block: () -> T): T? {
        val strategy = ExceptionHandlingStrategy.LogAndIgnore
        return try {
            block()
        } catch (e: Throwable) {
            when (strategy) {
                ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> Unit
            }
            null
        }
    }

    /**
     * Registers the current trackers only the first time; later calls return true without
     * registering again. False means no VAST bridge could be made, which makes start fall back to
     * display.
     */
    private fun registerVideoVerificationScripts(): Boolean {
        createVideoBridge()
        val bridge = videoBridge ?: return false
        if (videoScriptsRegistered) return true
        videoScriptsRegistered = true
        for (tracker in omidTrackers) {
            bridge.registerVerificationScript(
                vendorKey = tracker.vendorKey,
                jsScriptUrl = tracker.url,
                verificationParameters = tracker.verificationParameters
            )
        }
        return true
    }

    private fun openDisplayAdSession(
        context: Context,
        containerView: View
    ) {
        // A display session opens at most once between start and finish.
        if (omidBridge != null) return

        val bridge = OmidService.createNativeOmidBridge()
        for (tracker in omidTrackers) {
            bridge.registerVerificationScript(
                vendorKey = tracker.vendorKey,
                scriptUrl = tracker.url,
                verificationParams = tracker.verificationParameters
            )
        }
        // Skip the ad session when no verification script could be registered
        if (!bridge.hasVerificationScripts) {
            logDebug(this, "no usable OMID verification resources in the markup, skipping the ad session")
            return
        }
        bridge.initAdSession(context, containerView)
        omidBridge = bridge
        bridge.startAdSession()
        bridge.signalAdLoadedEvent()
        if (impressionPending) {
            signalImpression()
        }
    }

    /**
     * Returns the cached adapter, not videoBridge itself, or null when OmidService gives no
     * VastOmidBridge or creation throws. finish takes the same lock when it clears both fields.
     */
    fun createVideoBridge(): VastOmidBridge? {
        return catchAll {
            synchronized(this) {
                if (videoBridge == null) {
                    videoBridge = OmidService.createOmidBridge(AdRendererType.VAST) as? VastOmidBridge
                }
                val bridge = videoBridge ?: return@synchronized null
                videoBridgeAdapter
                    ?: NativeVideoOmidBridge(bridge, this).also { videoBridgeAdapter = it }
            }
        }
    }

    private fun cancelPendingImpression() {
        pendingImpression?.let { globalHandler.removeCallbacks(it) }
        pendingImpression = null
    }

    private fun onMainThread(block: () -> Unit) {
        safelyRunOnMainThread {
            catchAll {
                block()
            }
        }
    }

    private fun isOmidVerificationScript(tracker: NativeEventTracker) =
        tracker.event == NativeEventTrackerType.OMID_JS &&
            tracker.method == 2

    /**
     * The video bridge counts only after openVideoAdSession has started it, so a bridge that
     * merely holds registered scripts gets no clicks or obstructions.
     */
    internal fun getSessionBridge(): OmidBridge? {
        omidBridge?.let { return it }
        return if (videoBridge != null && videoSessionOpened) videoBridge else null
    }

    internal fun handleObstructionsChange(obstructions: List<View>?) {
        catchAll {
            val bridge = getSessionBridge()
            if (bridge != null) {
                // Obstructions are replaced as a whole, so a view dropped from the list stops
                // being declared; a null list just clears them all.
                bridge.removeAllFriendlyObstructions()
                obstructions?.forEach { view ->
                    bridge.addFriendlyObstruction(view, OmidFriendlyObstructionPurpose.NOT_VISIBLE, null)
                }
            }
        }
    }

    internal fun openVideoAdSession(context: Context) = onMainThread {
        // start must have run first, because it supplies both the container view and, through
        // script registration, videoBridge.
        if (mainVideoUnavailable || omidBridge != null) return@onMainThread
        val view = containerView ?: run {
            logDebug(this, "the ad container is not registered yet, skipping the video ad session")
            return@onMainThread
        }
        val bridge = videoBridge ?: return@onMainThread
        bridge.initAdSession(context, view)
        bridge.startAdSession()
        videoSessionOpened = true
    }

    internal fun onMainVideoUnavailable(context: Context) = onMainThread {
        // Once set, the flag also blocks a later openVideoAdSession and start's video path.
        // Without a registered container only the flag is set.
        if (videoSessionOpened) return@onMainThread
        mainVideoUnavailable = true
        val view = containerView ?: return@onMainThread
        logDebug(this, "the main video is unavailable, measuring the ad as native display")
        openDisplayAdSession(context, view)
    }

    private fun destroyViewTreeInspector() {
        catchAll {
            viewTreeInspector?.stopObstructionsChecking()
            viewTreeInspector = null
        }
    }

    fun start(
        context: Context,
        containerView: View,
        eventTrackers: List<NativeEventTracker>,
        hasMainVideo: Boolean
    ) = onMainThread {
        this.containerView = containerView
        omidTrackers = eventTrackers.filter(::isOmidVerificationScript)

        // A repeated start keeps the new view and trackers but does not reopen a running session.
        if (omidBridge != null) return@onMainThread
        if (videoSessionOpened) return@onMainThread

        // With an available main video whose verification scripts could be registered, the session is
        // opened later as a video session. Otherwise the whole ad container is measured as native display.
        if (hasMainVideo && !mainVideoUnavailable && registerVideoVerificationScripts()) {
            return@onMainThread
        }

        openDisplayAdSession(context, containerView)
    }

    fun updateContainerView(containerView: View) = onMainThread {
        val currentView = this.containerView ?: return@onMainThread
        // The inspector watches the old view tree, so it is dropped. A later
        // startObstructionsChecking builds one for the new view. Calls before start or after
        // finish are ignored because containerView is null.
        if (currentView === containerView) return@onMainThread
        this.containerView = containerView
        destroyViewTreeInspector()
        omidBridge?.updateAdView(containerView)
        if (videoSessionOpened) {
            videoBridge?.updateAdView(containerView)
        }
    }

    /**
     * Only the display session signals impressions. For example, calls at 0 ms and 100 ms cancel
     * the first post, so one event fires at about 300 ms. Without a display bridge, the request is
     * remembered only when a container is registered.
     */
    fun signalImpression() = onMainThread {
        val bridge = omidBridge ?: run {
            impressionPending = containerView != null
            return@onMainThread
        }
        impressionPending = false
        cancelPendingImpression()
        // The impression event is signalled after a short delay
        pendingImpression = Runnable {
            catchAll {
                bridge.signalAdImpressionEvent()
            }
        }.also {
            globalHandler.postDelayed(it, IMPRESSION_EVENT_DELAY_MILLIS)
        }
    }

    fun signalClick() = onMainThread {
        getSessionBridge()?.adUserInteractionClick()
    }

    /**
     * The delayed impression is cancelled first so it cannot fire on a finished bridge. Each
     * finish is wrapped separately, so a failure on the display bridge still lets the video bridge
     * finish.
     */
    fun finish() = onMainThread {
        cancelPendingImpression()
        catchAll {
            omidBridge?.finishAdSession()
        }
        omidBridge = null
        synchronized(this) {
            catchAll {
                videoBridge?.finishAdSession()
            }
            videoBridge = null
            videoBridgeAdapter = null
        }
        containerView = null
        omidTrackers = emptyList()
        videoScriptsRegistered = false
        videoSessionOpened = false
        mainVideoUnavailable = false
        impressionPending = false
        destroyViewTreeInspector()
    }

    fun startObstructionsChecking() = onMainThread {
        val view = containerView ?: return@onMainThread
        getSessionBridge() ?: return@onMainThread

        // An existing inspector is reused, and its callback passes every change to
        // handleObstructionsChange.
        val inspector = viewTreeInspector ?: ViewTreeInspector(view) { obstructions ->
            handleObstructionsChange(obstructions)
        }
        viewTreeInspector = inspector
        inspector.startObstructionsChecking()
    }

    fun stopObstructionsChecking() = onMainThread {
        // Checking stops but the inspector is kept, so startObstructionsChecking resumes with the
        // same instance.
        val inspector = viewTreeInspector ?: return@onMainThread
        inspector.stopObstructionsChecking()
    }
}
