/*
 * Singleton failure reason built from "WaveTimeout". Any instance equals any other and they share
 * one constant hash, while toString reports "Timeout" rather than the text passed to the parent.
 */
package io.privonor.wave;

public final class TimeoutKey extends FailureReason {
    public static final TimeoutKey INSTANCE = new TimeoutKey();

    public TimeoutKey() {
        super("WaveTimeout", (String) null, 6);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TimeoutKey) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 545087230;
    }

    @Override
    public final String toString() {
        return "Timeout";
    }
}
