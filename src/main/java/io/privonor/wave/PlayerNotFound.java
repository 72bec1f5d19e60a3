/*
 * A ShowException subtype with a shared static instance. It has a fixed name and hash code, and
 * any two PlayerNotFound objects are equal.
 */
package io.privonor.wave;

public final class PlayerNotFound extends ShowException {
    public static final PlayerNotFound instance = new PlayerNotFound();

    @Override
    public final String toString() {
        return "PlayerNotFound";
    }

    @Override
    public final int hashCode() {
        return 1014411342;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality depends only on the type, which keeps equals consistent with the constant
        // hashCode.
        if (!(other instanceof PlayerNotFound)) {
            return false;
        }
        return true;
    }
}
