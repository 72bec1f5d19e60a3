/*
 * UnityAds.initialize registers this as the application's lifecycle callbacks. Its resume, start,
 * stop and destroy callbacks keep the state that getCurrentActivity and appIsForeground read.
 */
package com.unity3d.ads.core.data.datasource

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Follows the host's activities: the last resumed one and whether any is started. */
class AndroidLifecycleDataSource : Application.ActivityLifecycleCallbacks, CurrentActivityDataSource, LifecycleDataSource {
    /**
     * The activity is held weakly, so a stored activity can still be collected.
     */
    @Volatile
    private var current: WeakReference<Activity>? = null

    @Volatile
    private var started = 0

    override fun getCurrentActivity(): Activity? = current?.get()?.takeUnless { it.isFinishing }

    override fun appIsForeground(): Boolean = started > 0

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        started++
    }

    override fun onActivityStopped(activity: Activity) {
        // The guard keeps the count at zero if stops outnumber starts, as happens for an activity
        // that started before registration.
        if (started > 0) started--
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The reference is cleared only when the destroyed activity is the stored one.
        if (current?.get() === activity) current = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
