package io.privonor.wave;

/**
 * How a fullscreen web page (WebAdController) ended: closed by the page, or an error with its
 * reason. name is the label the outcome is logged under.
 */
public class AdOutcome {
    public static final AdOutcome CLOSED = new AdOutcome("Closed", null);

    public final String name;
    public final Throwable cause;

    public AdOutcome(String name, Throwable cause) {
        this.name = name;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return name;
    }
}
