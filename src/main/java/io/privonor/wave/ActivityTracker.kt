package io.privonor.wave

import android.app.Activity
import java.util.concurrent.ConcurrentHashMap

/**
 * The web ads of each placement: the activity showing it, and the placements whose page has not
 * finished loading. [AdWebViewClient] reports to it and [ActivityCleanupCallbacks] clears it.
 */
class ActivityTracker {
    @JvmField val records = ConcurrentHashMap<String, ActivityRecord>()
    @JvmField val pendingKeys = ConcurrentHashMap<String, Boolean>()
}

class ActivityRecord(@JvmField val activity: Activity)

/** Opens a URL the placement's page navigated to from the activity that shows it. */
class UrlNavigationTask(
    private val tracker: ActivityTracker,
    private val placementId: String,
    private val url: String,
) : () -> Unit {
    override fun invoke() {
        val activity = tracker.records[placementId]?.activity ?: return
        UrlLauncher.openUrl(activity, url)
    }
}

/** The placement's page has loaded, so it is no longer pending. */
class PageFinishedTask(private val tracker: ActivityTracker, private val placementId: String) : () -> Unit {
    override fun invoke() {
        tracker.pendingKeys.remove(placementId)
    }
}
