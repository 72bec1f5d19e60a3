/*
 * A single failure value meaning no ad was available for an id, with fixed text and equality by
 * type alone.
 */
package io.privonor.wave;

/** Error used when no ad is available for the provided id. */
public final class ShowUnavailable extends AdShowFailure {
    public static final ShowUnavailable INSTANCE = new ShowUnavailable();

    public ShowUnavailable() {
        super("No ad was available for the provided id", 0);
    }

    @Override
    public final String toString() {
        return "NotAvailable";
    }

    @Override
    public final int hashCode() {
        return -18213886;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        // Any ShowUnavailable equals any other, which matches the constant hashCode.
        if (!(other instanceof ShowUnavailable)) return false;

        return true;
    }
}
