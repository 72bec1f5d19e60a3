package io.privonor.wave;

/**
 * Outcome of a page that was not ready when it was needed; reason names the state it was in (or
 * the timeout).
 */
public final class ErrorPageContent extends AdOutcome {
    public final String reason;

    public ErrorPageContent(String reason) {
        super("Error", null);
        this.reason = reason;
    }
}
