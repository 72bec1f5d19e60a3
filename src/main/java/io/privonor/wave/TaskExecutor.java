/*
 * Routes Function0 work to three shared scheduled executors held in SchedulerHolder, or to the
 * main thread through MainThreadPoster. Each runOn* call fetches its executor from the holder and
 * submits a lambda that calls the matching run*Task, which only invokes the function. execute,
 * submit and run are plain aliases for the primary path.
 */
package io.privonor.wave;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

public abstract class TaskExecutor {

    public static final void runOnPrimaryExecutor(final Function0 function0) {
        SchedulerHolder.primary.getValue().execute(() -> runPrimaryTask(function0));
    }

    public static final void runOnSecondaryExecutor(final Function0 function0) {
        SchedulerHolder.secondary.getValue().execute(() -> runSecondaryTask(function0));
    }

    public static final void runOnTertiaryExecutor(final Function0 function0) {
        SchedulerHolder.tertiary.getValue().execute(() -> runTertiaryTask(function0));
    }

    public static final void runPrimaryTask(Function0 function0) {
        function0.invoke();
    }

    public static final void runSecondaryTask(Function0 function0) {
        function0.invoke();
    }

    public static final void runTertiaryTask(Function0 function0) {
        function0.invoke();
    }

    public static final ScheduledExecutor getPrimaryExecutor() {
        return SchedulerHolder.primary.getValue();
    }

    public static void runDelayed(long delay, Function0 action) {
        // The action itself runs on the primary executor after delay milliseconds, not on the main
        // thread.
        SchedulerHolder.primary.getValue().schedule(delay, TimeUnit.MILLISECONDS, action);
    }

    /** Background work goes to the primary executor; post* runs the function on the main thread. */
    public static void execute(Function0 action) {
        runOnPrimaryExecutor(action);
    }

    public static void submit(Function0 action) {
        runOnPrimaryExecutor(action);
    }

    public static void run(Function0 action) {
        runOnPrimaryExecutor(action);
    }

    public static void post(Function0 action) {
        MainThreadPoster.post(action);
    }

    public static void postError(Function0 action) {
        MainThreadPoster.post(action);
    }

    public static void postDelayed(long delay, Function0 action) {
        // The delay is timed on the primary executor, which then only posts the action to the main
        // thread; returning Unit satisfies the Function0 the scheduler expects.
        SchedulerHolder.primary.getValue().schedule(delay, TimeUnit.MILLISECONDS, () -> {
            MainThreadPoster.post(action);
            return kotlin.Unit.INSTANCE;
        });
    }
}
