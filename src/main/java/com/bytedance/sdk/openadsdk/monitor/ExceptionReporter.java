package com.bytedance.sdk.openadsdk.monitor;

import android.util.Log;

/** Reports an exception the SDK caught, with where it happened and an error code. */
public final class ExceptionReporter {

    private static final String TAG = "ExceptionReporter";

    private ExceptionReporter() {
    }

    public static void report(Throwable t, String rit, String tag, String message, int code, String extra) {
        Log.e(TAG, "code=" + code + " rit=" + rit + " tag=" + tag + " msg=" + message + " extra=" + extra, t);
    }
}
