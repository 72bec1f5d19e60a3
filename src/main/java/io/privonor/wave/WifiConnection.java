/*
 * Defines the Wi-Fi connection kind as a ConnectionType constructed with 0, and offers a shared
 * WIFI instance.
 */
package io.privonor.wave;

public final class WifiConnection extends ConnectionType {
    public static final WifiConnection WIFI = new WifiConnection();

    public WifiConnection() {
        super(0);
    }

    @Override
    public String toString() {
        return "Wifi";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // Every WifiConnection equals every other one, whatever instance it is.
        if (!(other instanceof WifiConnection)) {
            return false;
        }

        WifiConnection otherWifi = (WifiConnection) other;
        return true;
    }

    @Override
    public int hashCode() {
        // A fixed hash keeps equal instances hashing alike, since all of them compare equal.
        return 700266676;
    }
}
