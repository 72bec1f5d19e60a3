/*
 * A WrappedText for "S2SURL" whose equality depends only on its type, so every S2sUrl equals every
 * other and shares one constant hash.
 */
package io.privonor.wave;

public final class S2sUrl extends WrappedText {
    public static final S2sUrl INSTANCE = new S2sUrl();

    public S2sUrl() {
        super("S2SURL", 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof S2sUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "S2SURL";
    }

    @Override
    public int hashCode() {
        return 1453699781;
    }
}
