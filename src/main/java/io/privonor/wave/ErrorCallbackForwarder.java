/*
 * Adapts AdCallback to an error sink: onError resolves it with an ErrorEvent built from the load
 * error, and onComplete calls fail on it.
 */
package io.privonor.wave;

public final class ErrorCallbackForwarder implements AdCallback {

    public final ErrorSinkBase callback;

    public ErrorCallbackForwarder(ErrorSink sink) {
        ErrorSinkBase base = sink;
        this.callback = base;
    }

    @Override
    public final void onError(AdLoadError error) {
        ErrorEvent errorEvent;
        ErrorSinkBase target = this.callback;
        // A null message becomes an empty string before the event is built.
        String message = error.getMessage();
        if (message == null) {
            message = "";
        }
        errorEvent = new ErrorEvent(message, error, 4);
        ((ErrorSinkImpl) target).resolve(errorEvent);

    }

    @Override
    public final void onComplete() {
        ((ErrorSinkImpl) this.callback).fail();
    }
}
