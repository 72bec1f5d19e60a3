/*
 * Singleton whose getValue returns the shared Constants.defaults object.
 */
package io.privonor.wave;

public final class Defaults2 {
    public static final Defaults2 INSTANCE = new Defaults2();

    public final Object getValue() {
        return Constants.defaults;
    }

    private Defaults2() {
    }
}
