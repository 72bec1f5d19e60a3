/*
 * Key type for an event reason: the base receives the name Reason and a zero argument, and all
 * instances compare equal with one constant hash and print as EventReason.
 */
package io.privonor.wave;

/**
 * Event reason key.
 */
public final class DefaultEventReason extends KeyType {
	public static final DefaultEventReason INSTANCE = new DefaultEventReason();

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof DefaultEventReason)) return false;
		DefaultEventReason reason = (DefaultEventReason) other;
		return true;
	}

	@Override
	public String toString() {
		return "EventReason";
	}

	public DefaultEventReason() {
		super("Reason", 0);
	}

	@Override
	public int hashCode() {
		return 2124399540;
	}
}
