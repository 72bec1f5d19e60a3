/*
 * A ShowException with one shared INSTANCE; equals accepts any MediaNotReady and hashCode is a
 * fixed constant, so all instances compare and hash as one value.
 */
package io.privonor.wave;

public final class MediaNotReady extends ShowException {
    public static final MediaNotReady INSTANCE = new MediaNotReady();

    public String toString() {
        return "MediaNotReady";
    }

    public int hashCode() {
        return 330935542;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof MediaNotReady;
    }
}
