package io.privonor.wave;

import kotlin.jvm.functions.Function0;

/** A scheduled function with no argument. */
public final class DelayedActionTask extends ScheduledTask {
    public final Function0 action;

    public DelayedActionTask(Function0 action, long startTime, long delay, Function0 condition) {
        super(startTime, delay, condition);
        this.action = action;
    }

    @Override
    public void execute(long elapsedTime) {
        action.invoke();
    }
}
