/*
 * Singleton key with the text TimeElapsedMS. equals accepts any instance of the class and hashCode
 * is a constant, so separately constructed instances act as one key in maps.
 */
package io.privonor.wave;

public final class TimeElapsedMsKey extends WrappedText {
    public static final TimeElapsedMsKey INSTANCE = new TimeElapsedMsKey();

    public TimeElapsedMsKey() {
        super("TimeElapsedMS", 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TimeElapsedMsKey) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return -1774221173;
    }

    @Override
    public final String toString() {
        return "TimeElapsedMS";
    }
}
