package io.privonor.wave;

import kotlin.jvm.functions.Function0;

/**
 * A task of {@link TaskScheduler}: due once the scheduler's clock reaches startTime + delay, and run
 * on each tick from then on while its condition holds.
 */
public abstract class ScheduledTask {
    public final long startTime;
    public final long delay;
    public final Function0 condition;

    public ScheduledTask(long startTime, long delay, Function0 condition) {
        this.startTime = startTime;
        this.delay = delay;
        this.condition = condition;
    }

    /** Runs the task at the scheduler's clock time elapsedTime (ms). */
    public abstract void execute(long elapsedTime);
}
