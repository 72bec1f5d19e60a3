/*
 * Singleton whose getValue hands back the shared Constants.defaults object.
 */
package io.privonor.wave;

public final class DefaultsProvider {
    public static final DefaultsProvider INSTANCE = new DefaultsProvider();

    public final Object getValue() {
        return Constants.defaults;
    }

    private DefaultsProvider() {
    }
}
