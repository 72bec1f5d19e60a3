/*
 * Models the "AdId" key as a value with no state: any two AdIdState instances are equal, hashCode
 * returns one constant to match, and toString repeats the label given to KeyType.
 */
package io.privonor.wave;

public final class AdIdState extends KeyType {
    public static final AdIdState INSTANCE = new AdIdState();

    @Override
    public final String toString() {
        return "AdId";
    }

    public AdIdState() {
        super("AdId", 0);
    }

    @Override
    public final int hashCode() {
        return -2072716504;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdIdState)) {
            return false;
        }
        return true;
    }
}
