/*
 * Turns Android activity lifecycle and memory callbacks into numeric events delivered through a
 * Sink, with bit flags for snapshot, configuration-change and finishing state. install registers
 * an observer on the main thread, forwards each event with the given handle to
 * CoherenceBridge.postPlatformEvent, and emits a launch snapshot. Foreground and background are
 * tracked with a set of started activities compared by identity. The first start while in the
 * background posts APP_FOREGROUND, and a stop that empties the set posts APP_BACKGROUND. The
 * inForeground flag stops either transition from being posted twice in a row.
 */
package com.unity3d.coherence;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

final class PlatformEventObserver implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    static final int APP_LAUNCHED = 1;
    static final int APP_FOREGROUND = 2;
    static final int APP_BACKGROUND = 3;
    static final int LOW_MEMORY = 7;
    static final int ACTIVITY_CREATED = 16;
    static final int ACTIVITY_STARTED = 17;
    static final int ACTIVITY_RESUMED = 18;
    static final int ACTIVITY_PAUSED = 19;
    static final int ACTIVITY_STOPPED = 20;
    static final int ACTIVITY_DESTROYED = 21;

    /**
     * The flags are distinct bits, so post(int, Activity) can OR them together.
     */
    static final int FLAG_SNAPSHOT = 1;
    static final int FLAG_CONFIG_CHANGE = 8;
    static final int FLAG_FINISHING = 16;

    interface Sink {
        void post(int type, int flags, String detail);
    }

    /**
     * Identity comparison keeps two activity objects apart even if their class overrides equals.
     */
    private final Set<Activity> startedActivities =
            Collections.newSetFromMap(new IdentityHashMap<>());
    private final Sink sink;
    private boolean inForeground;

    PlatformEventObserver(Sink sink) {
        this.sink = sink;
    }

    /**
     * Failures while resolving the application, registering or posting are swallowed. The handle
     * is captured once and passed along with every forwarded event.
     */
    static void install(final Context context, final long handle) {
        try {
            final Application application = (Application) context.getApplicationContext();
            Runnable install = () -> {
                try {
                    PlatformEventObserver observer = new PlatformEventObserver((type, flags, detail) ->
                            CoherenceBridge.postPlatformEvent(handle, type, flags, detail));
                    application.registerActivityLifecycleCallbacks(observer);
                    application.registerComponentCallbacks(observer);
                    observer.emitSnapshot(isProcessInForeground(application));
                } catch (RuntimeException exception) {
                    // Never let collection setup affect host app startup.
                }
            };
            // Registration and the snapshot run on the main thread. They run directly when already
            // there and are otherwise posted to a main-looper Handler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                install.run();
            } else {
                new Handler(Looper.getMainLooper()).post(install);
            }
        } catch (RuntimeException exception) {
            // Never let collection setup affect host app startup.
        }
    }

    /**
     * APP_LAUNCHED is always posted first. If the process is already in the foreground,
     * inForeground is set, so the next onActivityStarted posts no second APP_FOREGROUND.
     */
    void emitSnapshot(boolean processInForeground) {
        sink.post(APP_LAUNCHED, FLAG_SNAPSHOT, null);
        if (processInForeground) {
            inForeground = true;
            sink.post(APP_FOREGROUND, FLAG_SNAPSHOT, null);
        }
    }

    private static boolean isProcessInForeground(Context context) {
        ActivityManager manager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        ActivityManager.RunningAppProcessInfo info =
                new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills info for the calling process. Only IMPORTANCE_FOREGROUND counts,
        // so a merely visible or service process reports false.
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        post(ACTIVITY_CREATED, activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        post(ACTIVITY_STARTED, activity);
        startedActivities.add(activity);
        // Only the transition out of the background posts APP_FOREGROUND; later starts just add to
        // the set.
        if (!inForeground) {
            inForeground = true;
            sink.post(APP_FOREGROUND, 0, null);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        post(ACTIVITY_RESUMED, activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        post(ACTIVITY_PAUSED, activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        post(ACTIVITY_STOPPED, activity);
        startedActivities.remove(activity);
        // During a rotation the last activity stops while changing configuration, so no background
        // event is posted. The recreated activity then starts with inForeground still true, so no
        // foreground event is posted either.
        if (startedActivities.isEmpty()
                && !activity.isChangingConfigurations()
                && inForeground) {
            inForeground = false;
            sink.post(APP_BACKGROUND, 0, null);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        post(ACTIVITY_DESTROYED, activity);
    }

    @Override
    public void onTrimMemory(int level) {
        // Posts for levels from RUNNING_CRITICAL up to but not including UI_HIDDEN, and for
        // COMPLETE and above. For example, UI_HIDDEN or BACKGROUND posts nothing.
        if ((level >= TRIM_MEMORY_RUNNING_CRITICAL && level < TRIM_MEMORY_UI_HIDDEN)
                || level >= TRIM_MEMORY_COMPLETE) {
            sink.post(LOW_MEMORY, 0, null);
        }
    }

    @Override
    public void onLowMemory() {
        sink.post(LOW_MEMORY, 0, null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    private void post(int type, Activity activity) {
        // Example: a finishing activity that is not changing configuration gets flags 16, and one
        // doing both gets 24. The detail is the activity's class name.
        int flags = (activity.isChangingConfigurations() ? FLAG_CONFIG_CHANGE : 0)
                | (activity.isFinishing() ? FLAG_FINISHING : 0);
        sink.post(type, flags, activity.getClass().getName());
    }
}
