/*
 * Defines a KeyType value labelled "CreativeShown" with a shared INSTANCE. Equality depends only
 * on the class, so any two instances compare equal and always share one fixed hash code.
 */
package io.privonor.wave;

public final class CreativeShown extends KeyType {
    public static final CreativeShown INSTANCE = new CreativeShown();

    public CreativeShown() {
        super("CreativeShown", 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CreativeShown)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -808938664;
    }

    @Override
    public final String toString() {
        return "CreativeShown";
    }
}
