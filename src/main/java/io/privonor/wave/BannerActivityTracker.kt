/*
 * Mirrors an activity's lifecycle into BannerManager for every tracking id whose state holds that
 * activity. On start those ids join shownSet. On stop they leave it, and a timeout is scheduled
 * for any the manager reports as not showing. On destroy each id goes to manager.destroy.
 */
package io.privonor.wave

import android.app.Activity

class BannerActivityTracker(
    @JvmField val manager: BannerManager
) : ActivityLifecycleCallbacks {

    public override fun onActivityStopped(activity: Activity) {
        val map = manager.states
            .filter { (_, value) -> value.activity == activity }

        map.forEach { (trackingId, _) ->
            manager.shownSet.remove(trackingId)
            if (!manager.isShowing(trackingId)) {
                manager.scheduleTimeout(trackingId)
            }
        }
    }

    public override fun onActivityStarted(activity: Activity) {
        val map = manager.states
            .filter { (_, value) -> value.activity == activity }

        map.forEach { (trackingId, _) ->
            manager.shownSet.add(trackingId)
        }
    }

    public override fun onActivityPaused(activity: Activity) {
    }

    public override fun onActivityDestroyed(activity: Activity) {
        // Filtering builds a separate map, so any change destroy makes to states does not disturb
        // this loop.
        val map = manager.states
            .filter { (_, value) -> value.activity == activity }

        map.forEach { (trackingId, _) ->
            manager.destroy(trackingId)
        }
    }
}
