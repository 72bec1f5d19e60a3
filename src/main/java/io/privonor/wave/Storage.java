/*
 * Stateless singleton device feature that passes 0 to its base; any two Storage objects compare
 * equal and share one constant hash code.
 */
package io.privonor.wave;

public final class Storage extends BaseDeviceFeature {

    public static final Storage INSTANCE = new Storage();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof Storage);
    }

    public String toString() {
        return "STORAGE";
    }

    public Storage() {
        super(0);
    }

    public int hashCode() {
        return 346218440;
    }
}
