package io.privonor.wave;

/**
 * The WebView could not be built or could not start loading the creative's page.
 */
public final class LoadFailure extends WrappedCause {
    public LoadFailure(Throwable cause) {
        super("Web ad load failed", cause);
    }
}
