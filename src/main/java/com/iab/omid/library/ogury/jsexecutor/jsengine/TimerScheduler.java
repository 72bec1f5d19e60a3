/*
 * Runs delayed and repeating actions on one background thread, keyed by integer timer id.
 * Scheduling an existing id cancels the old timer first, one-shot timers drop their own map entry
 * when they fire, and shutdown cancels every entry and stops the executor. All map access holds
 * the instance lock.
 */
package com.iab.omid.library.ogury.jsexecutor.jsengine;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TimerScheduler {

    private final ScheduledExecutorService scheduler;
    private final Map<Integer, ScheduledFuture<?>> timers;

    {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        timers = new HashMap<>();
    }

    void schedule(int timerId, long delay, boolean repeat, @NonNull Runnable action) {
        synchronized (this) {
            if (scheduler.isShutdown()) {
                return;
            }

            cancelTimer(timerId);

            // This holder lets the wrapper compare against its own future, which is known only
            // after scheduling. The lock held here keeps an early firing from reading it unset.
            final ScheduledFuture<?>[] self = new ScheduledFuture<?>[1];
            Runnable wrappedAction = () -> {
                if (!repeat) {
                    synchronized (this) {
                        // This identity check stops a fired one-shot timer from removing a newer
                        // timer rescheduled under the same id.
                        if (timers.get(timerId) == self[0]) {
                            timers.remove(timerId);
                        }
                    }
                }
                action.run();
            };

            // a fixed-delay schedule rejects a period below 1
            ScheduledFuture<?> future = repeat ?
                    scheduler.scheduleWithFixedDelay(wrappedAction, delay, Math.max(delay, 1L), TimeUnit.MILLISECONDS) :
                    scheduler.schedule(wrappedAction, delay, TimeUnit.MILLISECONDS);

            self[0] = future;
            timers.put(timerId, future);
        }
    }

    void cancelTimer(int timerId) {
        synchronized (this) {
            ScheduledFuture<?> future = timers.remove(timerId);
            if (future != null) {
                // Passing true also interrupts an action that is already running.
                future.cancel(true);
            }
        }
    }

    void shutdown() {
        synchronized (this) {
            if (scheduler.isShutdown()) {
                return;
            }

            for (ScheduledFuture<?> future : timers.values()) {
                future.cancel(true);
            }
            timers.clear();
            scheduler.shutdown();
        }
    }
}
