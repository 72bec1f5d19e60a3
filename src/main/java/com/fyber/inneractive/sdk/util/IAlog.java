package com.fyber.inneractive.sdk.util;

import android.util.Log;

/** The SDK's log: messages are formatted with String.format and logged under one tag. */
public final class IAlog {

    private static final String TAG = "Inneractive";

    private IAlog() {
    }

    /** A prefix naming the class, for the "%s" at the start of messages. */
    public static String tag(Class<?> cls) {
        return cls.getSimpleName() + ": ";
    }

    public static void verbose(String format, Object... args) {
        Log.v(TAG, String.format(format, args));
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }
}
