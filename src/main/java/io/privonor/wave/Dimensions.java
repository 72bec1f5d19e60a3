package io.privonor.wave;

/**
 * A pair of system-bar scrim colours (ARGB) for light and dark mode, as EdgeToEdge passes them.
 */
public final class Dimensions {
    public final int lightScrim;
    public final int darkScrim;

    public Dimensions(int lightScrim, int darkScrim) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
    }
}
