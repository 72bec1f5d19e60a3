package io.privonor.wave;

import android.app.Activity;

/**
 * Receives the activity changes that ActivityLifecycleTracker forwards, on the main thread. Each
 * method does nothing unless a listener overrides it.
 */
public interface ActivityLifecycleListener {
    default void onActivityCreated(Activity activity) {
    }

    default void onActivityStarted(Activity activity) {
    }

    default void onActivityResumed(Activity activity) {
    }

    default void onActivityPaused(Activity activity) {
    }

    default void onActivityStopped(Activity activity) {
    }

    default void onActivityDestroyed(Activity activity) {
    }
}
