package com.iab.omid.library.ogury;

import android.content.Context;

import com.iab.omid.library.ogury.internal.ActivityTimeTracker;
import com.iab.omid.library.ogury.internal.OmidSettings;
import com.iab.omid.library.ogury.internal.ScreenStateMonitor;
import com.iab.omid.library.ogury.internal.ViewabilityManager;
import com.iab.omid.library.ogury.internal.WindowFocusMonitor;

/**
 * Library activation: keeps the application context and sets up the monitors that active sessions use. Must run on
 * the main thread; later calls with the same application do nothing.
 */
public final class Omid {
    private static boolean active;

    private Omid() {
    }

    public static void activate(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
        Context appContext = context.getApplicationContext();
        if (active && OmidSettings.getInstance().getContext() == appContext) {
            return;
        }
        OmidSettings.getInstance().setContext(appContext);
        ViewabilityManager.getInstance().initialize(appContext);
        ActivityTimeTracker.getInstance().initialize(appContext);
        WindowFocusMonitor.getInstance().register(appContext);
        ScreenStateMonitor.getInstance().register(appContext);
        active = true;
    }

    public static boolean isActive() {
        return active;
    }
}
