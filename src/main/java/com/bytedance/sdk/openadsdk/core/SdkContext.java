package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

/** Holds the application context the SDK was started with. */
public final class SdkContext {

    private static volatile Context sContext;

    private SdkContext() {
    }

    public static void setContext(Context context) {
        sContext = getApplicationContext(context);
    }

    public static Context getContext() {
        return sContext;
    }

    /** The application context of the given one, or null for null. */
    public static Context getApplicationContext(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
