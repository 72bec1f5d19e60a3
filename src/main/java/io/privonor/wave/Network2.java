package io.privonor.wave;

/**
 * Stateless singleton model for NETWORK; all instances are equal.
 */
public final class Network2 extends BaseDeviceFeature {
    public static final Network2 instance = new Network2();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Network2)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "NETWORK";
    }

    public Network2() {
        super(0);
    }

    @Override
    public int hashCode() {
        return -220989573;
    }
}
