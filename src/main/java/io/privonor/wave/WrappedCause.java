package io.privonor.wave;

/**
 * The cause a {@link WrappedThrowable} carries: what went wrong while a web creative was made.
 */
public abstract class WrappedCause extends Exception {
    public WrappedCause(String message, Throwable cause) {
        super(message, cause);
    }
}
