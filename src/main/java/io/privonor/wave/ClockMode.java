/*
 * A stateless device-feature value: every ClockMode instance equals every other, hashes to one
 * fixed constant and prints as CLOCK, so INSTANCE and newly constructed instances are
 * interchangeable.
 */
package io.privonor.wave;

public final class ClockMode extends BaseDeviceFeature {

    public static final ClockMode INSTANCE = new ClockMode();

    public ClockMode() {
        super(0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof ClockMode;
    }

    @Override
    public String toString() {
        return "CLOCK";
    }

    @Override
    public int hashCode() {
        return 762997915;
    }
}
