/*
 * Base for hooks that turn an incoming Intent into an ActivityHookResult and let callers subscribe
 * to activity results. addListener switches on activity logging once per hook. The logger's own
 * initialized flag makes hooks that share one logger set it up only once. It then registers the
 * callback with the shared ActivityCallbacks list.
 */
package io.privonor.wave;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.Reference;

import kotlin.jvm.functions.Function1;

public abstract class ActivityHook {
    public final ActivityCallbacks callbacks;
    public final ActivityLogger logger;
    /**
     * Set by the first addListener call on this hook, so later calls skip the logger setup.
     */
    public boolean logTracker = false;

    public ActivityHook(ActivityLogger logger, ActivityCallbacks callbacks) {
        this.logger = logger;
        this.callbacks = callbacks;
    }

    public abstract ActivityHookResult handleIntent(Intent intent);

    public final void addListener(Function1 callback) {
        if (!this.logTracker) {
            ActivityLogger activityLogger = this.logger;
            if (!activityLogger.initialized) {
                activityLogger.initialized = true;
                WaveLogger.INSTANCE.trace(LogCategory.Init, LogCategory.Logger, "Initializing Logger activities");
                Reference activityReference = activityLogger.tracker.currentActivity;
                Activity activity;
                // The tracker holds the current activity through a Reference that may be absent or
                // already cleared; both cases skip the attach.
                if (activityReference != null) {
                    activity = (Activity) activityReference.get();
                } else {
                    activity = null;
                }
                if (activity != null) {
                    ActivityLogger.attach(activity);
                }
                ActivityLifecycleTracker tracker = activityLogger.tracker;
                LoggerActivityCallback activityCallback = new LoggerActivityCallback(activityLogger);
                tracker.listeners.add(activityCallback);
            }
            this.logTracker = true;
        }
        ActivityCallbacks activityCallbacks = this.callbacks;
        // Each call adds a new wrapper, so registering the same callback twice delivers results to
        // it twice.
        ActivityResultListener listener = new ActivityResultListener(this, callback);
        activityCallbacks.listeners.add(listener);
    }
}
