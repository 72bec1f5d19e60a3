/*
 * Singleton descriptor for the NETWORK category. Every NetworkFeature instance equals every other
 * and shares a constant hash code, so separately constructed copies behave like the shared
 * instance.
 */
package io.privonor.wave;

public final class NetworkFeature extends BaseDeviceFeature {
    public static final NetworkFeature instance = new NetworkFeature();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any other NetworkFeature counts as equal, which is consistent with the fixed hashCode
        // below.
        if (!(other instanceof NetworkFeature)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "NETWORK";
    }

    public NetworkFeature() {
        super(0);
    }

    @Override
    public int hashCode() {
        return -220989573;
    }
}
