package io.privonor.wave;

/**
 * Why a show failed. The int argument of the constructor is unused.
 */
public abstract class AdError2 extends Exception {
    public AdError2(String message, int unused) {
        super(message);
    }
}
