package io.privonor.wave;

import kotlin.jvm.functions.Function0;

/** Builds DeviceCollector's task pool on first use. */
public final class DeviceModelsInitializer implements Function0<TaskRunner> {
    public static final DeviceModelsInitializer instance = new DeviceModelsInitializer();

    @Override
    public TaskRunner invoke() {
        return new TaskRunner();
    }
}
