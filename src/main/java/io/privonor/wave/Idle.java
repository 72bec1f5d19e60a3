/*
 * Defines an AdContainerState passed the name "Idle" and 0, and equals checks only the class, so
 * any two Idle objects compare equal.
 */
package io.privonor.wave;

public final class Idle extends AdContainerState {
    public static final Idle INSTANCE = new Idle();

    public Idle() {
        super("Idle", 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Idle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is constant to match that class-only equality.
        return -552597424;
    }

    @Override
    public final String toString() {
        return "Idle";
    }
}
