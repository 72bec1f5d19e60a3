package io.privonor.wave;

/**
 * The adapter error for an ad type no adapter serves; equality is by type, so any instance matches
 * INSTANCE.
 */
public final class AdTypeAdapterNotAvailable extends AdapterError {
    public static final AdTypeAdapterNotAvailable INSTANCE = new AdTypeAdapterNotAvailable();

    public AdTypeAdapterNotAvailable() {
        super("AdTypeAdapterNotAvailable");
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof AdTypeAdapterNotAvailable);
    }

    @Override
    public final int hashCode() {
        // Constant hash, consistent with equals treating all instances as equal.
        return 635159245;
    }

    @Override
    public final String toString() {
        return "AdTypeAdapterNotAvailable";
    }
}
