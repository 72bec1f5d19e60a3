/*
 * Process-wide shared threads: a pool for blocking work such as network calls, and a handler for
 * main-thread work.
 */
package com.fyber.inneractive.sdk.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The SDK's background threads and the main-thread handler. */
public final class TaskRunner {

    /**
     * Unbounded, so a task with no idle thread gets a new one.
     */
    public static final Executor backgroundExecutor = Executors.newCachedThreadPool();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TaskRunner() {
    }
}
