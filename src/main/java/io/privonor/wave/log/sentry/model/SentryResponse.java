package io.privonor.wave.log.sentry.model;

import io.privonor.wave.JsonModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The error service's answer: whether reporting is on, for how many seconds; timestamp is when it
 * came (ms).
 */
@JsonModel
public final class SentryResponse {
    private final boolean enabled;
    private final long timeout;
    private final long timestamp;

    public SentryResponse(boolean enabled, long timeout, long timestamp) {
        this.enabled = enabled;
        this.timeout = timeout;
        this.timestamp = timestamp;
    }

    /** Bit 2 of {@code mask} set: the timestamp is now. */
    public SentryResponse(boolean enabled, long timeout, long timestamp, int mask, DefaultConstructorMarker marker) {
        this(enabled, timeout, (mask & 4) != 0 ? System.currentTimeMillis() : timestamp);
    }

    public boolean getEnabled() {
        return enabled;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
