/*
 * A singleton key marker named "PlacementID": every PlacementId instance compares equal to every
 * other, and all share one constant hash code.
 */
package io.privonor.wave;

public final class PlacementId extends KeyType {
    public static final PlacementId INSTANCE = new PlacementId();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof PlacementId;
    }

    @Override
    public final String toString() {
        return "PlacementID";
    }

    public PlacementId() {
        super("PlacementID", 0);
    }

    @Override
    public final int hashCode() {
        return -1502501642;
    }
}
