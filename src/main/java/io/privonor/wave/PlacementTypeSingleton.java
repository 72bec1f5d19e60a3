/*
 * A key type singleton labelled "PlacementType". Every instance of this class compares equal and
 * shares one fixed hash code, so any instance acts as the same map key as INSTANCE.
 */
package io.privonor.wave;

public final class PlacementTypeSingleton extends KeyType {
    public static final PlacementTypeSingleton INSTANCE = new PlacementTypeSingleton();

    public PlacementTypeSingleton() {
        super("PlacementType", 0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlacementTypeSingleton)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "PlacementType";
    }

    @Override
    public final int hashCode() {
        return -794684299;
    }
}
