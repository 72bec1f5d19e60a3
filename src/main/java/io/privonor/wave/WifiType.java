/*
 * Singleton-style Wifi device feature: every WifiType equals every other, shares one fixed hash,
 * prints as "WIFI" and passes 0 to its parent.
 */
package io.privonor.wave;

/**
 * Wifi
 */
public final class WifiType extends BaseDeviceFeature {
	public static final WifiType INSTANCE = new WifiType();

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof WifiType)) return false;
		WifiType wifiType = (WifiType) other;
		return true;
	}

	@Override
	public String toString() {
		return "WIFI";
	}

	public WifiType() {
		super(0);
	}

	@Override
	public int hashCode() {
		return -1637362488;
	}
}
