package com.galdelia.android;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.galdelia.android.params.ConsentParamFilter;

/**
 * Runs a Google Play purchase sweep whenever an activity resumes and automatic purchase or
 * subscription tracking is enabled.
 */
final class AutoTracking implements Application.ActivityLifecycleCallbacks {
    public interface Delegate {}

    /** Sweeps Play Billing for new purchases and reports them. */
    public interface Sweeper {
        void sweep(boolean subscriptions, boolean purchases);

        void stop();
    }

    /** Creates a fresh {@link Sweeper} on each start. */
    public interface SweeperFactory {
        Sweeper create();
    }

    public final Context appContext;
    public final SweeperFactory sweeperFactory;
    public final GaldeliaSDK.GaldeliaDataOwner owner;
    public Sweeper sweeper;
    public boolean active;
    public boolean billingUnavailable;

    /**
     * @param context used for its application context, where the lifecycle callback is registered.
     * @param sweeperFactory produces the {@link Sweeper} used by this tracker.
     * @param owner supplies the auto-tracking config and the consent state.
     */
    public AutoTracking(Context context, SweeperFactory sweeperFactory, GaldeliaSDK.GaldeliaDataOwner owner) {
        this.appContext = context.getApplicationContext();
        this.sweeperFactory = sweeperFactory;
        this.owner = owner;
    }

    /**
     * Does nothing while already active or after billing was found missing; the missing-billing
     * flag is never cleared, so that state lasts for this instance.
     */
    public synchronized void start() {
        if (active || billingUnavailable) {
            return;
        }
        try {
            // Creating the sweeper loads the Play Billing classes, so a missing
            // runtime dependency shows up here.
            sweeper = sweeperFactory.create();
        } catch (LinkageError e) {
            billingUnavailable = true;
            Log.e(
                    "GaldeliaSDK",
                    "Automatic purchase tracking disabled - the Google Play"
                            + " Billing library is not on the runtime classpath.");
            return;
        }
        // Set only after the sweeper exists, so active being true always means sweeper is
        // non-null, which stop() relies on.
        active = true;

        // Callbacks are registered only when the application context is an Application; otherwise
        // only direct sweep() calls run.
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(this);
        }
    }

    public synchronized void stop() {
        if (!active) {
            return;
        }
        active = false;
        Application application =
                appContext instanceof Application ? (Application) appContext : null;
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        sweeper.stop();
        sweeper = null;
    }

    /** Bound to {@link Application.ActivityLifecycleCallbacks#onActivityResumed}. */
    @Override
    public void onActivityResumed(android.app.Activity activity) {
        // Resumes before autoTrackingReady is set are dropped, not queued; a later resume triggers
        // the sweep.
        if (GaldeliaSDK.autoTrackingReady.get()) {
            sweep();
        }
    }

    @Override
    public void onActivityCreated(android.app.Activity activity, android.os.Bundle bundle) {}

    @Override
    public void onActivityStarted(android.app.Activity activity) {}

    @Override
    public void onActivityPaused(android.app.Activity activity) {}

    @Override
    public void onActivityStopped(android.app.Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(
            android.app.Activity activity, android.os.Bundle bundle) {}

    @Override
    public void onActivityDestroyed(android.app.Activity activity) {}

    /** Runs one sweep, guarded by the opt-out flag: a denied user is never tracked. */
    public void sweep() {
        // The sweeper is read under the lock but called outside it, so billing work never holds
        // this monitor against start() or stop().
        Sweeper activeSweeper;
        synchronized (this) {
            activeSweeper = active ? sweeper : null;
        }
        if (activeSweeper == null) {
            return;
        }

        // Read the auto-tracking config from the owner; a missing entry
        // means disabled.
        boolean trackSubs = Boolean.TRUE.equals(
                owner.sdk.configStore.get("__tjn_config_auto_subscription_tracking"));
        // Boolean.TRUE.equals treats null or any non-Boolean value as false.
        boolean trackPurchases =
                Boolean.TRUE.equals(owner.sdk.configStore.get("__tjn_config_auto_purchase_tracking"));
        if (!trackSubs && !trackPurchases) {
            return;
        }
        // A user who opted out must never have purchases sent.
        if (owner.sdk.consentFilter.consentState == ConsentParamFilter.ConsentState.EXPLICIT_OPTOUT) {
            Log.d("GaldeliaSDK", "Auto tracking: opted out, skipping");
            return;
        }

        try {
            activeSweeper.sweep(trackSubs, trackPurchases);
        } catch (LinkageError e) {
            // Play Billing is missing at runtime: disable purchase tracking
            // instead of crashing the host app.
            synchronized (this) {
                // stop() re-enters this monitor, which Java allows; the flag is set afterwards so
                // later start() calls return immediately.
                stop();
                billingUnavailable = true;
                Log.e(
                        "GaldeliaSDK",
                        "Automatic purchase tracking disabled - the Google Play"
                                + " Billing library is not on the runtime classpath.");
            }
        } catch (RuntimeException e) {
            // Tracking stays active after a runtime failure; the next resume sweeps again.
            Log.e("GaldeliaSDK", "Auto tracking: sweep failed", e);
        }
    }
}
