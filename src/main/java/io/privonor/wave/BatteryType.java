/*
 * Marker device feature whose instances all compare equal, share one constant hash and print as
 * BATTERY; instance is the shared copy.
 */
package io.privonor.wave;

public final class BatteryType extends BaseDeviceFeature {
    public static final BatteryType instance = new BatteryType();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BatteryType)) {
            return false;
        }
        // Every BatteryType equals every other, because there is no state to compare.
        return true;
    }

    public BatteryType() {
        super(0);
    }

    @Override
    public final int hashCode() {
        return 1899252570;
    }

    @Override
    public final String toString() {
        return "BATTERY";
    }
}
