/*
 * Failure of a VAST wrapper URI request, reported under ErrorType.WRAPPER_TIMEOUT with a fixed
 * message; getCause returns the stored cause field.
 */
package io.privonor.wave;

public final class WrapperFailureException extends VastException {
    public final Throwable cause;

    public WrapperFailureException(Throwable th) {
        super(ErrorType.WRAPPER_TIMEOUT, "Request for Wrapper VAST URI failed or timed out.", th);
        this.cause = th;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
