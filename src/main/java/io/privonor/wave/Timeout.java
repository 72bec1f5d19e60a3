/*
 * An error carrying the message WaveTimeout whose instances all compare equal, share one constant
 * hash code and print as Timeout, so any two Timeout objects are interchangeable in sets and maps.
 */
package io.privonor.wave;

public final class Timeout extends WaveError {
    public static final int CODE;

    static {
        CODE = 0;
        new Timeout();
    }

    public Timeout() {
        super("WaveTimeout");
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Timeout)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1647683131;
    }

    @Override
    public final String toString() {
        return "Timeout";
    }
}
