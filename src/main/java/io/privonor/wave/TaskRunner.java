package io.privonor.wave;

/** The pool the device feature tasks run on, one thread per core so the reads run side by side. */
public final class TaskRunner extends ScheduledExecutor {
    public TaskRunner() {
        super(Runtime.getRuntime().availableProcessors(), true, 0);
    }
}
