package io.privonor.wave;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The SDK's executor: a scheduled pool whose task failures go to errorHandler. The mask marks
 * arguments left at their defaults (bit 0: one core thread, bit 1: failures reported).
 */
public class ScheduledExecutor extends ExceptionReportingExecutor {
    public final Function1 errorHandler;

    public ScheduledExecutor() {
        this(1, true, 0);
    }

    public ScheduledExecutor(int corePoolSize, boolean logExceptions, int mask) {
        super((mask & 1) != 0 ? 1 : corePoolSize, (mask & 2) != 0 || logExceptions, true, new ErrorReporter());
        this.errorHandler = this.errorReporter;
    }

    /** Runs the function after the delay; MainThreadExecutor runs it on the main thread instead. */
    public void executeDelayed(long delay, TimeUnit unit, Function0 function) {
        scheduleFunction(delay, unit, function);
    }

    public final void schedule(long delay, TimeUnit unit, Function0 function) {
        executeDelayed(delay, unit, function);
    }
}
