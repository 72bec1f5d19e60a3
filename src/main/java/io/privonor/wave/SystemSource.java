/*
 * Defines a BaseDeviceFeature built with 0 whose toString is "SYSTEM", and equality checks only
 * the class, so every SystemSource equals every other.
 */
package io.privonor.wave;

public final class SystemSource extends BaseDeviceFeature {
    public static final SystemSource INSTANCE = new SystemSource();

    public SystemSource() {
        super(0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SystemSource)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is fixed to agree with that class-only equality.
        return -1646660830;
    }

    @Override
    public final String toString() {
        return "SYSTEM";
    }
}
