package io.privonor.wave;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Builds the map of running measurement sessions, keyed "sessionId_displayType". It is used on the
 * main thread only.
 */
public final class SessionMapProvider implements Function0<Map<String, OmidSessionHolder>> {
    public static final SessionMapProvider INSTANCE = new SessionMapProvider();

    @Override
    public Map<String, OmidSessionHolder> invoke() {
        return new LinkedHashMap<>();
    }
}
