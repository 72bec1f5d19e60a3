/*
 * When an activity is destroyed, drops each pending key whose record in the tracker holds that
 * activity; the other callbacks do nothing.
 */
package io.privonor.wave

import android.app.Activity

internal class ActivityCleanupCallbacks(private val tracker: ActivityTracker) : ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity?) {
        tracker.pendingKeys.entries.forEach { (activityKey, _) ->
            val storedActivity = tracker.records[activityKey]
            // A pending key with no stored record is kept.
            if (storedActivity != null && storedActivity.activity == activity) {
                tracker.pendingKeys.remove(activityKey)
            }
        }
    }
}
