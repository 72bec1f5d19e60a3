package io.privonor.wave;

import kotlin.jvm.functions.Function0;

/**
 * Builds a web ad container's queue of work that waits for its page to finish loading.
 */
public final class SchedulerFactory {
    public static final Function0<DeferredActions> factory = DeferredActions::new;

    private SchedulerFactory() {
    }
}
