package io.privonor.wave;

/** Builds a short label with room for its known length. */
public final class Strings {
    private Strings() {
    }

    public static String get(int capacity, String text) {
        return new StringBuilder(capacity).append(text).toString();
    }
}
