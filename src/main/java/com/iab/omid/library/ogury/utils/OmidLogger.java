/*
 * Static logging helpers that all write to android.util.Log under the tag "OMIDLIB". Both
 * log(String) and info use the info level, and log with an exception uses the error level.
 */
package com.iab.omid.library.ogury.utils;

import android.util.Log;

/**
 * Library-wide logging through android.util.Log under one tag.
 */
public final class OmidLogger {
    private static final String TAG = "OMIDLIB";

    private OmidLogger() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(String message, Exception e) {
        Log.e(TAG, message, e);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String message, Throwable t) {
        Log.d(TAG, message, t);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warning(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
