/*
 * Defines a key type passed the name "CreativeType" and 0 by its constructor, and equality checks
 * only the runtime class, so every CreativeTypeKey equals every other.
 */
package io.privonor.wave;

public final class CreativeTypeKey extends KeyType {
    public static final CreativeTypeKey INSTANCE = new CreativeTypeKey();

    public CreativeTypeKey() {
        super("CreativeType", 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CreativeTypeKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is a fixed value so that it agrees with equals, which treats all instances as
        // equal.
        return 1220877331;
    }

    @Override
    public final String toString() {
        return "CreativeType";
    }
}
