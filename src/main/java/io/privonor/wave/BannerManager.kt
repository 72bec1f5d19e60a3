/*
 * Runs each banner placement through a state machine keyed by placement id. load stores the
 * listener and config and starts loading, and updateState reacts to each new state by requesting
 * an ad, building its view, notifying the listener, reloading or tearing down. The ad on screen
 * sits in loadedAds and a hidden one in pendingAds; show and hide move ads between the two and
 * post view work to the main thread. scheduleTimeout queues one refresh per placement, and destroy
 * clears every per-placement map and set.
 */
package io.privonor.wave

import android.app.Activity
import io.privonor.wave.ad.AdType
import io.privonor.wave.sdk.PrivonorBannerConfig
import io.privonor.wave.sdk.banner.PrivonorBannerAdListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The lifecycle tracker is used only in init, to register an activity listener bound to this
 * manager; the other collaborators are kept for later calls.
 */
class BannerManager(
    val adapterRegistry: AdLoader,
    val adapterFactory: AdapterStore,
    val eventSink: BannerViewController,
    scheduler: RefreshScheduler,
    timeoutExecutor: RefreshTimers,
    lifecycleTracker: ActivityLifecycleTracker,
) {

    val scheduler = scheduler
    val timeoutExecutor = timeoutExecutor
    /**
     * A placement with no entry here is unknown: updateState ignores it, so load must run before
     * any state change has an effect.
     */
    val states = ConcurrentHashMap<String, BannerState>()
    val listeners = mutableMapOf<String, PrivonorBannerAdListener>()
    @JvmField val configs = mutableMapOf<String, PrivonorBannerConfig?>()
    /**
     * Set to true when showLoaded is asked for an ad that is not ready outside a refresh cycle;
     * the BannerReady branch clears it and shows the ad at that point.
     */
    val retryFlags = mutableMapOf<String, Boolean>()
    /**
     * Holds the ad currently put on screen for each placement.
     */
    val loadedAds = mutableMapOf<String, AdData>()
    val shownSet = mutableSetOf<String>()
    val failedSet = mutableSetOf<String>()

    /**
     * Holds ads taken off screen by hide, kept until showPending brings them back.
     */
    val pendingAds: MutableMap<String, AdData> = mutableMapOf()

    init {
        lifecycleTracker.addListener(BannerActivityTracker(this))
    }

    /**
     * Whether the banner for [placementId] is in a refresh cycle and has a shown,
     * failed or pending ad.
     *
     * @param placementId ad key
     */
    fun isShowing(placementId: String): Boolean {
        val state = states[placementId]
        // An ad held only in loadedAds does not count, so showLoaded can still schedule a refresh
        // and show it.
        return state != null && state.isRefresh && (
                placementId in shownSet || placementId in failedSet || pendingAds.containsKey(placementId)
                )
    }

    fun load(activity: Activity, placementId: String, config: PrivonorBannerConfig?, callback: PrivonorBannerAdListener?) {
        // A null callback keeps any listener set by an earlier load.
        callback?.let { listeners[placementId] = it }
        configs[placementId] = config
        // A repeated load for a known placement only updates the listener and config; it makes no
        // new request.
        if (!states.containsKey(placementId)) {
            val state = BannerCreated(activity)
            states[placementId] = state
            updateState(placementId, BannerLoading(activity, false))
        }
    }

    /**
     * Dispatch state-change for [state] by [placementId] key
     */
    fun updateState(placementId: String, state: BannerState) {
        // This guard drops late callbacks that arrive for a placement after destroy removed it.
        if (!states.containsKey(placementId)) return
        states[placementId] = state

        when {
            state is BannerCreated -> updateState(placementId, BannerLoading(state.activity, false))

            state is BannerLoading ->
                states[placementId]?.let {
                    if (it is BannerLoading) {
                        adapterRegistry.requestAd(placementId, AdType.BANNER, BannerBidCallback(this, placementId, it), configs[placementId])
                    }
                }

            state is BannerPreparing -> (states[placementId] as? BannerPreparing)?.let {
                // The adapter is found from the ad's network, and the ad response is read from the
                // load config extras; the view is built on the main thread and CloseTask receives
                // the outcome.
                val adapter = bannerAdapterFor(it.ad.config)
                if (adapter != null) {
                    val adId = it.ad.adContent
                    val loadConfig = it.loadConfig
                    val activity = it.activity
                    val listener = CloseTask(this, placementId, it)
                    val response = LoadConfigExtras.readAdResponse(loadConfig)
                    if (response != null) {
                        val viewStore = adapter.viewStore
                        val size = loadConfig.size
                        MainThreadPoster.post(
                            BannerLoadTask(activity, viewStore, adId, response, BannerLoadCallback(listener))
                        )
                    } else {
                        // A missing response is reported through the same listener as a failed
                        // view load.
                        listener.onFailure(AdResponseException("Could not read ad response from load config extras"))
                    }
                } else {
                    // With no banner adapter for the network, the placement fails with code 2 and
                    // keeps its refresh flag.
                    updateState(
                        placementId, BannerFailed(
                            it.activity, "Error", InjectionException(
                                2, "Invalid adapter state on preparation"
                            ), it.isRefresh,
                            it.ad.config,
                        )
                    )
                }
            }

            state is BannerReady -> {
                // An expired ad has its view dropped from the adapter's view store, and a new load
                // starts with the same refresh flag.
                if (state.ad.isExpired()) {
                    val ad = state.ad
                    bannerAdapterFor(ad.config)?.let {
                        (it as BannerAdapterImpl).viewStore.views.remove(ad.adContent)
                    }

                    updateState(placementId, BannerLoading(state.activity, state.isRefresh))
                } else {
                    listeners[placementId]?.let {
                        MainThreadPoster.post(NotifyAdLoaded(it))
                    }
                    if (retryFlags[placementId] == true) {
                        retryFlags[placementId] = false
                        showPending(placementId)
                    }
                }
            }

            state is BannerFailed -> {
                val error = state.error
                listeners[placementId]?.let { MainThreadPoster.post(NotifyAdFailed(it, error)) }
                // A failure during refresh starts a new load at once, with no delay; a failure on
                // the first load tears the placement down, which also posts the destroyed
                // callback.
                if (state.isRefresh) {
                    updateState(placementId, BannerLoading(state.activity, true))
                } else {
                    destroy(placementId)
                }
            }

            else -> Unit
        }
    }

    // The names PrivonorBannerLayout uses for the members above.
    val autoRefreshStopped get() = failedSet
    val activeBanners get() = loadedAds
    val hiddenBanners get() = pendingAds
    val viewController get() = eventSink
    fun isRefreshScheduled(placementId: String) = isShowing(placementId)
    fun scheduleRefresh(placementId: String) = scheduleTimeout(placementId)
    fun show(placementId: String) = showPending(placementId)

    /**
     * Takes the shown ad off screen and keeps it pending, so a later show brings it back without a
     * new load.
     */
    fun hide(placementId: String) {
        // Nothing happens unless an ad is on screen; the hidden ad keeps its view, so showing it
        // again needs no new load.
        loadedAds.remove(placementId)?.let {
            pendingAds[placementId] = it
            MainThreadPoster.post(HideBannerLayoutTask(eventSink, placementId))
        }
    }

    fun showPending(placementId: String) {
        pendingAds.remove(placementId)?.let {
            // The pending ad becomes the loaded one.
            loadedAds[placementId] = it
            MainThreadPoster.post(BannerSwapTask(eventSink, placementId))
            // Once the ad has moved out of pendingAds, isShowing depends only on shownSet and
            // failedSet, so a refresh is queued unless one of those holds the placement.
            if (!this.isShowing(placementId)) this.scheduleTimeout(placementId)
            return
        }

        // No pending ad: show the loaded one unless a refresh cycle is running.
        val state = states[placementId]
        // A missing state also takes this path; showLoaded then returns at once.
        if (state == null || !state.isRefresh) showLoaded(placementId)
    }

    fun showLoaded(placementId: String) {
        val state = states[placementId] ?: return
        if (isShowing(placementId)) return
        // The refresh is queued before readiness is checked, so a placement that is still loading
        // also gets a refresh timer.
        this.scheduleTimeout(placementId)

        val ready = state as? BannerReady
        if (ready != null) {
            MainThreadPoster.runOnMain(
                BannerReadyTask(this, placementId, ready)
            )
            // For an expired ad, BannerReadyTask still runs, but loadedAds is left unchanged and
            // nothing is shown.
            if (ready.ad.isExpired()) return
            // Drop the view of the previously loaded ad before replacing it.
            loadedAds[placementId]?.also { previousAd ->
                bannerAdapterFor(previousAd.config)?.let {
                    (it as BannerAdapterImpl).viewStore.views.remove(previousAd.adContent)
                }
            }

            loadedAds[placementId] = ready.ad
            MainThreadPoster.post(
                BannerShowTask(
                    eventSink, placementId, ready.activity, configs[placementId] ?: PrivonorBannerConfig(),
                    ready.view,
                )
            )
        } else if (!state.isRefresh) {
            // Records the request so that the ad is shown as soon as the BannerReady branch runs.
            retryFlags[placementId] = true
        }
    }

    fun scheduleTimeout(placementId: String) {
        // Schedules a refresh after the ad's interval in seconds (60 by default),
        // unless one is already queued for this placement.
        val ad = (states[placementId] as? BannerReady)?.ad ?: loadedAds[placementId]

        // For example, a timestamp of 30 gives a delay of 30000 ms; with no ad or config the delay
        // is 60 s, that is 60000 ms.
        val longValue = ad?.config?.timestamp ?: 60L
        val timers = timeoutExecutor
        val delayMillis = longValue * 1000
        val task = RefreshTask(this, placementId)
        val executor = timers.executors[placementId]
        // A non-empty queue means a refresh is already waiting, so a second one is never added.
        if (executor != null) {
            val queue = executor.queue
            if (queue != null && !queue.isEmpty()) return
        }
        // Each placement gets one executor, created on first use and reused after that.
        val np = timers.executors.getOrPut(placementId) {
            ScheduledExecutor()
        }
        np.schedule(delayMillis, TimeUnit.MILLISECONDS, WrappedTaskLambda(task))
    }

    fun destroy(placementId: String) {
        // The shown ad's view is dropped from its adapter before the state and config entries go.
        loadedAds.remove(placementId)?.let { ad ->
            bannerAdapterFor(ad.config)?.let {
                (it as BannerAdapterImpl).viewStore.views.remove(ad.adContent)
            }
        }
        states.remove(placementId)
        configs.remove(placementId)
        // The listener is notified only if one was registered, and only after it has been removed
        // from the map.
        listeners.remove(placementId)?.let {
            MainThreadPoster.post(NotifyAdDestroyed(it))
        }
        failedSet.remove(placementId)
        shownSet.remove(placementId)
        pendingAds.remove(placementId)
        retryFlags.remove(placementId)
        MainThreadPoster.post(
            BannerRemoveTask(eventSink, placementId)
        )
    }

    /**
     * Looks up the banner adapter registered for the network of [config].
     */
    private fun bannerAdapterFor(config: NetworkConfig): BannerAdapterImpl? {
        // NONE and PRIVONOR share one adapter; for UNSUPPORTED, or a network with no banner entry,
        // null is returned.
        val network = when (MediationResolver.resolve(config)) {
            // Returning null here makes the elvis below return null from the method.
            MediationType.UNSUPPORTED -> null
            MediationType.NONE, MediationType.PRIVONOR -> AdNetworkType.PRIVONOR
            MediationType.MINTEGRAL -> AdNetworkType.MINTEGRAL
            MediationType.VUNGLE -> AdNetworkType.VUNGLE
            MediationType.META -> AdNetworkType.META
            MediationType.PANGLE -> AdNetworkType.PANGLE
        } ?: return null
        // Entries are keyed by the network and the banner ad type; an entry whose adapter is not a
        // BannerAdapterImpl also yields null.
        val entry = adapterFactory.adapters[network to AdType.BANNER]
        return entry?.adapter as? BannerAdapterImpl
    }

    companion object {
        /**
         * Moves the banner to the error state.
         */
        @JvmStatic
        fun failLoad(
            manager: BannerManager, placementId: String,
            state: BannerState, error: InjectionException, config: NetworkConfig?
        ) = manager.updateState(placementId, BannerFailed(state.activity, "Error", error, state.isRefresh, config))
    }
}
