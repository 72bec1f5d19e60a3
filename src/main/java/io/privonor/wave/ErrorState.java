package io.privonor.wave;

/**
 * Outcome of a page that failed while its WebView was built or loaded.
 */
public final class ErrorState extends AdOutcome {
    public ErrorState(Throwable cause) {
        super("Error", cause);
    }
}
