package io.privonor.wave;

import kotlin.jvm.functions.Function0;

/**
 * Whether the SDK's ad activities may run: only once the SDK has finished initializing. An
 * activity the system brings back in a new process, before any initialization, closes at once.
 */
public final class BooleanProvider implements Function0<Boolean> {
    public static final BooleanProvider instance = new BooleanProvider();

    @Override
    public Boolean invoke() {
        return InitState.ready.get();
    }
}
