/*
 * Stateless marker type: every TotalTime instance equals every other one and all share one fixed
 * hash code, so INSTANCE can stand in for any of them.
 */
package io.privonor.wave;

public final class TotalTime extends WrappedText {
    public static final TotalTime INSTANCE = new TotalTime();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TotalTime)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "TotalTime";
    }

    public TotalTime() {
        super("TotalTime", 0);
    }

    @Override
    public final int hashCode() {
        // A constant is enough because all instances are equal, so the equals and hashCode
        // contract still holds.
        return 2030445543;
    }
}
