package io.privonor.wave;

/**
 * Singleton variant of AdTypeAdapter2 with a fixed constructor argument of 0; equality is by type,
 * so any instance matches INSTANCE.
 */
public final class AdTypeAdapterNotAvailable extends AdTypeAdapter2 {
    public static final AdTypeAdapterNotAvailable INSTANCE = new AdTypeAdapterNotAvailable();

    public AdTypeAdapterNotAvailable() {
        super(0);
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
