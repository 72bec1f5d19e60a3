/*
 * Singleton device-feature marker: every InputState compares equal to every other and shares one
 * fixed hash code, so any instance matches INSTANCE as a key.
 */
package io.privonor.wave;

public final class InputState extends BaseDeviceFeature {
    public static final InputState INSTANCE = new InputState();

    @Override
    public final String toString() {
        return "INPUT";
    }

    public InputState() {
        super(0);
    }

    @Override
    public final int hashCode() {
        return 768600151;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InputState)) {
            return false;
        }
        return true;
    }
}
