/*
 * Runs delayed tasks on the main thread against a virtual clock that moves in 50 ms steps. A
 * single-thread ScheduledThreadPoolExecutor fires scheduleTask every 50 ms, and that posts
 * tickTask to a main-looper Handler. tick then advances elapsedTime and runs each pending task
 * whose start plus delay has been reached and whose condition returns true. The scheduleDelayed
 * methods post through the same Handler, so both adding tasks and ticking happen on the main
 * thread, and each addition starts the executor if it is not yet running.
 */
package io.privonor.wave;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TaskScheduler {
    /**
     * Virtual time in milliseconds, which only tick advances, in 50 ms steps. Each task records
     * its value when added, as its start time.
     */
    public long elapsedTime;
    public ScheduledThreadPoolExecutor executor;
    public final Handler handler;
    public boolean paused;
    public final ArrayList pendingTasks;
    public final Runnable scheduleTask;
    public final Runnable tickTask;
    public boolean running = false;

    public TaskScheduler() {
        // Both shutdown policies are false, so delayed and periodic work is dropped if the
        // executor shuts down.
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
        scheduledThreadPoolExecutor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
        scheduledThreadPoolExecutor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
        this.executor = scheduledThreadPoolExecutor;
        this.handler = new Handler(Looper.getMainLooper());
        this.tickTask = new Runnable() {
            @Override
            public final void run() {
                TaskScheduler.tick(TaskScheduler.this);
            }
        };
        this.scheduleTask = new Runnable() {
            @Override
            public final void run() {
                TaskScheduler.postTick(TaskScheduler.this);
            }
        };
        this.pendingTasks = new ArrayList();
        // The scheduler starts paused, and tick does nothing until paused is cleared.
        this.paused = true;
    }

    // Advances the clock by one 50 ms step and runs every due task whose condition holds
    public static final void tick(TaskScheduler scheduler) {
        // Time moves only while unpaused and running, so a paused scheduler neither ages tasks nor
        // runs them.
        if (!scheduler.paused && scheduler.running) {
            scheduler.elapsedTime += 50;
            for (ScheduledTask task : (ArrayList<ScheduledTask>) scheduler.pendingTasks) {
                // For example, a task added at elapsedTime 100 with delay 250 becomes due at 350,
                // the fifth tick after it was added. If its condition is false, it is checked
                // again on later ticks.
                if (task.startTime + task.delay <= scheduler.elapsedTime && (Boolean) task.condition.invoke()) {
                    task.execute(scheduler.elapsedTime);
                }
            }
        }
    }

    public static final void postTick(TaskScheduler scheduler) {
        scheduler.handler.post(scheduler.tickTask);
    }

    public final void startTicking() {
        // This returns early when already running or when nothing is pending, so only the first
        // task added starts the loop.
        if (this.running || this.pendingTasks.isEmpty()) {
            return;
        }
        // Each start replaces the executor field with a new executor.
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
        scheduledThreadPoolExecutor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
        scheduledThreadPoolExecutor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
        this.executor = scheduledThreadPoolExecutor;
        // With a fixed delay, each post comes 50 ms after the previous one finishes, and the tick
        // itself runs later on the main thread.
        scheduledThreadPoolExecutor.scheduleWithFixedDelay(this.scheduleTask, 50L, 50L, TimeUnit.MILLISECONDS);
        this.running = true;
    }

    /**
     * Adds a zero-argument task through the main Handler. Its delay counts from elapsedTime when
     * the post runs, not from when this method is called.
     */
    public final void scheduleDelayed(final long delay, final Function0<Boolean> toScheduleCheck, final Function0<Boolean> toExecute) {
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                TaskScheduler.addDelayedTask(TaskScheduler.this, toExecute, delay, toScheduleCheck);
            }
        });
    }

    /**
     * Works like scheduleDelayed, except that toExecute is a one-argument function wrapped in a
     * DelayedCallbackTask.
     */
    public final void scheduleDelayedCallback(final long delay, final Function0<Boolean> toScheduleCheck, final Function1 toExecute) {
        final Function1 function1 = toExecute;
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                TaskScheduler.addCallbackTask(TaskScheduler.this, function1, delay, toScheduleCheck);
            }
        });
    }

    public static final void addDelayedTask(TaskScheduler scheduler, Function0 toExecute, long delay, Function0 toScheduleCheck) {
        // This must run on the handler's thread, as scheduleDelayed ensures, because tick reads
        // pendingTasks there.
        scheduler.pendingTasks.add(new DelayedActionTask(toExecute, scheduler.elapsedTime, delay, toScheduleCheck));
        scheduler.startTicking();
    }

    public static final void addCallbackTask(TaskScheduler scheduler, Function1 toExecute, long delay, Function0 toScheduleCheck) {
        scheduler.pendingTasks.add(new DelayedCallbackTask(toExecute, scheduler.elapsedTime, delay, toScheduleCheck));
        scheduler.startTicking();
    }
}
