package io.privonor.wave;

/**
 * Why a show failed. The int argument of the constructor is unused.
 */
public abstract class AdShowFailure extends Exception {
    public AdShowFailure(String message, int unused) {
        super(message);
    }
}
