package io.privonor.wave;

/** Why a received ad could not be turned into a showable ad. */
public class AdLoadError extends Exception {
    public AdLoadError(String message, Throwable cause) {
        super(message, cause);
    }
}
