/*
 * Singleton WrappedText built with "TryCount" and 0. Every TryCount instance equals every other,
 * and hashCode returns a fixed constant to stay consistent with that equality.
 */
package io.privonor.wave;

public final class TryCount extends WrappedText {
    public static final TryCount INSTANCE = new TryCount();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TryCount)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "TryCount";
    }

    public TryCount() {
        super("TryCount", 0);
    }

    @Override
    public final int hashCode() {
        return 626813342;
    }
}
