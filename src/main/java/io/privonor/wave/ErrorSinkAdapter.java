/*
 * Forwards AdCallback events to an ErrorSinkImpl: an error resolves an ErrorEvent and completion
 * calls fail.
 */
package io.privonor.wave;

public final class ErrorSinkAdapter implements AdCallback {
    public final ErrorSinkBase delegate;

    public ErrorSinkAdapter(ErrorSink delegate) {
        this.delegate = delegate;
    }

    @Override // io.privonor.wave.AdCallback
    public final void onError(AdLoadError error) {
        // The delegate must be an ErrorSinkImpl at runtime, or this cast throws
        // ClassCastException.
        ErrorSinkImpl errorSinkImpl = (ErrorSinkImpl) this.delegate;
        String message = error.getMessage();
        if (message == null) {
            message = "";
        }
        errorSinkImpl.resolve(new ErrorEvent(message, error, 4));
    }

    @Override // io.privonor.wave.AdCallback
    public final void onComplete() {
        ((ErrorSinkImpl) this.delegate).fail();
    }
}
