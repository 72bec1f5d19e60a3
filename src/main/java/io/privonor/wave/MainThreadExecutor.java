/*
 * Posts every task through one Handler bound to the main Looper, so the work runs later on the
 * main thread rather than on the caller's thread. The Handler is created from getMainLooper() at
 * construction, so the executor can be built on any thread. execute() and executeDelayed() share
 * that Handler, and each wraps its task in a static helper that catches everything thrown.
 */
package io.privonor.wave;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

/**
 * Runs every submitted task on the Android main thread via [Handler].
 * Exceptions are forwarded to the inherited error handler.
 */
public final class MainThreadExecutor extends ScheduledExecutor {

	    public final Handler handler = new Handler(Looper.getMainLooper());
	
	    public MainThreadExecutor() {
	        super(0, false, 5);
	    }
	
	    @Override
	
		public void execute(final Runnable runnable) {
			handler.post(() -> runSafely(runnable, this));
		}
	
	    public static void runSafely(Runnable runnable, MainThreadExecutor executor) {
	        // Catching Throwable stops a failing task from escaping into the main thread's message
	        // loop; the error is only reported.
	        try {
	            runnable.run();
	        } catch (Throwable throwable) {
	            executor.errorHandler.invoke(throwable);
	        }
	    }
	
	    @Override
	
		public void executeDelayed(final long delay, 
	                                final TimeUnit unit, 
	                                final Function0 runnable) {
	        // The delay is converted to milliseconds for postDelayed, so 2 SECONDS becomes 2000
	        // ms, and finer units are truncated, so 1500 MICROSECONDS becomes 1 ms.
	        handler.postDelayed(() -> invokeSafely(runnable, this), unit.toMillis(delay));
	    }
	
	    public static void invokeSafely(Function0 task, MainThreadExecutor executor) {
	        // This is the same catch-all wrapper as runSafely, for the Function0 tasks that
	        // executeDelayed receives.
	        try {
	            task.invoke();
	        } catch (Throwable throwable) {
	            executor.errorHandler.invoke(throwable);
	        }
	    }
	}
