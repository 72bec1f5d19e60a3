package io.privonor.wave;

/**
 * Singleton log key for a cached value; every instance compares equal.
 */
public final class Cached extends WrappedText {
    public static final Cached instance = new Cached();

    public Cached() {
        super("Cached", 0);
    }

    public boolean equals(Object other) {
        return this == other || other instanceof Cached;
    }

    public int hashCode() {
        return 2011110042;
    }

    public String toString() {
        return "Cached";
    }
}
