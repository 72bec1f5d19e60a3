/*
 * Forwards the activity lifecycle callbacks of one Application to MainThreadPoster. Five of them
 * are forwarded: created, started, resumed, paused and stopped. Each becomes a small task object
 * that carries the activity and this tracker, and nothing is handled inline. Save-instance-state
 * posts nothing. register() hooks the tracker into the Application at most once, and listeners are
 * collected in insertion order for use by the posted tasks.
 */
package io.privonor.wave;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    /**
     * A LinkedHashSet keeps listeners in the order they were added and ignores a duplicate add, so
     * adding the same listener twice leaves one entry.
     */
    public final LinkedHashSet listeners;
    /**
     * Starts false and is set to true by the first register() call; it is never reset.
     */
    public final AtomicBoolean registered;

    /**
     * A weak reference, so holding it here does not keep the activity from being garbage
     * collected.
     */
    public WeakReference currentActivity;

    public ActivityLifecycleTracker(Application application) {
        this.application = application;
        this.listeners = new LinkedHashSet();
        this.registered = new AtomicBoolean(false);
    }

    public final void addListener(ActivityLifecycleListener listener) {
        this.listeners.add(listener);
    }

    public final void register() {
        // compareAndSet lets exactly one caller, even among concurrent callers, move the flag from
        // false to true. Later calls return here, so the callbacks are never registered twice and
        // events are never delivered twice.
        if (!this.registered.compareAndSet(false, true)) {
            return;
        }
        this.application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Each forwarding callback builds a task with the activity and this tracker and posts it, so
     * the work runs whenever MainThreadPoster runs it rather than inside the framework callback.
     */
    @Override
    public final void onActivityPaused(Activity activity) {
        MainThreadPoster.post(new ActivityPausedTask(activity, this));
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        MainThreadPoster.post(new ActivityCreatedTask(activity, this));
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        MainThreadPoster.post(new ActivityStartedTask(activity, this));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        MainThreadPoster.post(new ActivityResumedTask(activity, this));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        MainThreadPoster.post(new ActivityStoppedTask(activity, this));
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        MainThreadPoster.post(new ActivityDestroyedTask(activity, this));
    }

    /**
     * Intentionally left empty: no task is posted and the bundle is not touched.
     */
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
