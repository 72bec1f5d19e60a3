/*
 * Describes a mobile connection by its network generation. Equality and hashing depend only on
 * that generation.
 */
package io.privonor.wave;

public final class MobileNetworkType extends ConnectionType {
    public final NetworkGeneration generation;

    public MobileNetworkType(NetworkGeneration networkGeneration) {
        super(0);
        this.generation = networkGeneration;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MobileNetworkType)) {
            return false;
        }
        // Generations are compared by reference, so two values are equal only when they hold the
        // same generation object.
        return this.generation == ((MobileNetworkType) obj).generation;
    }

    public final int hashCode() {
        return this.generation.hashCode();
    }

    public final String toString() {
        return "Mobile(generation=" + this.generation + ')';
    }
}
