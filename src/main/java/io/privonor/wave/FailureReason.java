package io.privonor.wave;

/**
 * Why an ad request or show failed: a name and an optional detail.
 */
public class FailureReason {
    public static final FailureReason AD_NOT_AVAILABLE = new FailureReason("AdNotAvailable", null);
    public static final FailureReason EXPIRY = new FailureReason("AdExpired", null);

    public final String name;
    public final String detail;

    public FailureReason(String name, String detail) {
        this.name = name;
        this.detail = detail;
    }

    /** Bit 2 of {@code mask} set: no detail. */
    public FailureReason(String name, String detail, int mask) {
        this(name, (mask & 2) != 0 ? null : detail);
    }

    @Override
    public String toString() {
        return name;
    }
}
