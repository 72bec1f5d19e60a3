package io.privonor.wave

import android.app.Activity
import java.lang.ref.WeakReference

/*
 * The main-thread halves of ActivityLifecycleTracker's callbacks: each hands the activity to every
 * listener in the order they were added. Create and resume also make it the current activity.
 */

private fun ActivityLifecycleTracker.forEachListener(block: (ActivityLifecycleListener) -> Unit) {
    // A copy, so a listener may add another while being called.
    listeners.toList().forEach { block(it as ActivityLifecycleListener) }
}

class ActivityCreatedTask(private val activity: Activity, private val tracker: ActivityLifecycleTracker) : () -> Unit {
    override fun invoke() {
        tracker.currentActivity = WeakReference(activity)
        tracker.forEachListener { it.onActivityCreated(activity) }
    }
}

class ActivityStartedTask(private val activity: Activity, private val tracker: ActivityLifecycleTracker) : () -> Unit {
    override fun invoke() = tracker.forEachListener { it.onActivityStarted(activity) }
}

class ActivityResumedTask(private val activity: Activity, private val tracker: ActivityLifecycleTracker) : () -> Unit {
    override fun invoke() {
        tracker.currentActivity = WeakReference(activity)
        tracker.forEachListener { it.onActivityResumed(activity) }
    }
}

class ActivityPausedTask(private val activity: Activity, private val tracker: ActivityLifecycleTracker) : () -> Unit {
    override fun invoke() = tracker.forEachListener { it.onActivityPaused(activity) }
}

class ActivityStoppedTask(private val activity: Activity, private val tracker: ActivityLifecycleTracker) : () -> Unit {
    override fun invoke() = tracker.forEachListener { it.onActivityStopped(activity) }
}

class ActivityDestroyedTask(private val activity: Activity, private val tracker: ActivityLifecycleTracker) : () -> Unit {
    override fun invoke() {
        if (tracker.currentActivity?.get() === activity) tracker.currentActivity = null
        tracker.forEachListener { it.onActivityDestroyed(activity) }
    }
}
