package io.privonor.wave;

import kotlin.jvm.functions.Function0;

/** Builds a RequestFactory's default bundle (no placement, source, session or ad options) on first use. */
public final class DefaultsInit implements Function0<TrackingParameters> {
    private final RequestFactory factory;

    public DefaultsInit(RequestFactory factory) {
        this.factory = factory;
    }

    @Override
    public TrackingParameters invoke() {
        return RequestFactory.buildDefault(factory);
    }
}
