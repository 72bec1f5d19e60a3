package io.privonor.wave;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** A scheduled callback; it is given the scheduler's clock time (ms) when it runs. */
public final class DelayedCallbackTask extends ScheduledTask {
    public final Function1 callback;

    public DelayedCallbackTask(Function1 callback, long startTime, long delay, Function0 condition) {
        super(startTime, delay, condition);
        this.callback = callback;
    }

    @Override
    public void execute(long elapsedTime) {
        callback.invoke(elapsedTime);
    }
}
