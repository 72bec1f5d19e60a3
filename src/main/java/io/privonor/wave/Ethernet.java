/*
 * Ethernet value of ConnectionType, passing 0 to the superclass; equality is by type, so any
 * Ethernet instance equals INSTANCE and all share one fixed hash.
 */
package io.privonor.wave;

public final class Ethernet extends ConnectionType {
    public static final Ethernet INSTANCE = new Ethernet();

    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof Ethernet;
        }
        return true;
    }

    public final String toString() {
        return "Ethernet";
    }

    public Ethernet() {
        super(0);
    }

    public final int hashCode() {
        return 499118582;
    }
}
