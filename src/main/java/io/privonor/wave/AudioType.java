/*
 * Marker device feature whose instances all compare equal, hash to one constant and print as
 * AUDIO; instance is the shared copy.
 */
package io.privonor.wave;

public final class AudioType extends BaseDeviceFeature {
    public static final AudioType instance = new AudioType();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudioType)) {
            return false;
        }
        // Any AudioType equals any other, because the class has no state to compare.
        return true;
    }

    @Override
    public final String toString() {
        return "AUDIO";
    }

    public AudioType() {
        super(0);
    }

    @Override
    public final int hashCode() {
        return 761408611;
    }
}
