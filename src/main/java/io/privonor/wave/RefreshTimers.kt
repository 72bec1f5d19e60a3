package io.privonor.wave

import java.util.concurrent.ConcurrentHashMap

/** The scheduler handed to [BannerManager] for its refresh work. */
class RefreshScheduler : ScheduledExecutor()

/**
 * One refresh timer per banner placement, so each placement's queue tells whether its refresh is
 * already scheduled.
 */
class RefreshTimers {
    @JvmField
    val executors: MutableMap<String, ScheduledExecutor> = ConcurrentHashMap()
}

/**
 * Fires when a placement's refresh interval is over: loads a new ad for a placement that is still
 * loaded, unless its auto refresh was stopped.
 */
class RefreshTask(
    private val manager: BannerManager,
    private val placementId: String,
) : () -> Unit {
    override fun invoke() {
        val state = manager.states[placementId] ?: return
        if (placementId in manager.failedSet) return
        manager.updateState(placementId, BannerLoading(state.activity, true))
    }
}
