/*
 * Singleton descriptor for the NFC category. Every Nfc instance compares equal to every other,
 * returns one fixed hash code and prints as "NFC".
 */
package io.privonor.wave;

public final class Nfc extends BaseDeviceFeature {
    public static final Nfc instance = new Nfc();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality depends only on the type, which matches the constant hash code.
        if (!(other instanceof Nfc)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "NFC";
    }

    public Nfc() {
        super(0);
    }

    @Override
    public int hashCode() {
        return 85720440;
    }
}
