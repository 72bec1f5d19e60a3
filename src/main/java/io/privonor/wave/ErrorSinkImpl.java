package io.privonor.wave;

/** Base sink that handles only the first reported outcome; later calls are ignored. */
public abstract class ErrorSinkImpl implements ErrorSinkBase {
    /**
     * Cleared by whichever of resolve or fail runs first, so the registry gets exactly one result
     * and one onResult call per sink.
     */
    public boolean pending = true;

    public ErrorSinkImpl() {
        // Schedules a task for this sink to run after 60 seconds.
        TaskExecutor.runDelayed(60000L, new DelayedSinkTask(this));
    }

    public final void resolve(ErrorEvent error) {
        if (!pending) return;
        pending = false;
        // Assumes every subclass is an ErrorSink. Any other subclass fails here with a
        // ClassCastException.
        ErrorSink self = (ErrorSink) this;
        self.registry.results.put(self.key, new ErrorResult(error));
        self.registry.onResult(self.key, AdUtils.toAdType(self.request.adType.value));
    }

    public final void fail() {
        if (!pending) return;
        pending = false;
        ErrorSink self = (ErrorSink) this;
        self.registry.results.put(self.key, new AdTypeResult(self.request.adType));
        self.registry.onResult(self.key, AdUtils.toAdType(self.request.adType.value));
    }
}
