/*
 * A feature value built with code 0 that prints as DISPLAY; every DisplayState equals every other,
 * and all share one constant hash code, so INSTANCE and fresh instances are interchangeable.
 */
package io.privonor.wave;

public final class DisplayState extends BaseDeviceFeature {
    public static final DisplayState INSTANCE = new DisplayState();

    public DisplayState() {
        super(0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DisplayState)) {
            return false;
        }
        return true;
    }

    public String toString() {
        return "DISPLAY";
    }

    @Override
    public final int hashCode() {
        return -392710641;
    }
}
