package io.privonor.wave;

/**
 * Singleton key type for the source id of an ad. All instances compare equal and share a fixed
 * hash code.
 */
public final class SourceId extends KeyType {

    public static final SourceId INSTANCE = new SourceId();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof SourceId);
    }

    public String toString() {
        return "SourceID";
    }

    public SourceId() {
        super("SourceID", 0);
    }

    public int hashCode() {
        return "SourceID".hashCode();
    }
}
