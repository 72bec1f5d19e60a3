/*
 * Singleton-style failure for an expired ad: every AdExpiredError equals every other and shares
 * one fixed hash, and each passes "Ad has expired" and 0 to its parent.
 */
package io.privonor.wave;

/**
 * Ad expired
 */
public final class AdExpiredError extends AdShowFailure {
	public static final AdExpiredError INSTANCE = new AdExpiredError();

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof AdExpiredError)) return false;
		AdExpiredError expiry = (AdExpiredError) other;
		return true;
	}

	@Override
	public String toString() {
		return "Expiry";
	}

	public AdExpiredError() {
		super("Ad has expired", 0);
	}

	@Override
	public int hashCode() {
		return -1034576641;
	}
}
