/*
 * An MraidError whose getCause returns the WrappedCause it was constructed with.
 */
package io.privonor.wave;

public final class WrappedThrowable extends MraidError {

	@Override
    public final Throwable getCause() {
        return cause;
    }
	public final WrappedCause cause;

    public WrappedThrowable(WrappedCause cause) {
        super(cause, 0);
		this.cause = cause;
    }

}
