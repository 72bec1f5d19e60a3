/*
 * Defines a KeyType value whose label and toString text are both "CreativeType". Any two instances
 * compare equal because equals checks only the class, which matches the single constant hash code.
 */
package io.privonor.wave;

public final class CreativeType2 extends KeyType {
    public static final CreativeType2 INSTANCE = new CreativeType2();

    public CreativeType2() {
        super("CreativeType", 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CreativeType2)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1220877331;
    }

    @Override
    public final String toString() {
        return "CreativeType";
    }
}
