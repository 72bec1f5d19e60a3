/*
 * Singleton key type named "CreativeID": any CreativeId instance equals any other, and the fixed
 * hash code keeps hashing consistent with that.
 */
package io.privonor.wave;

public final class CreativeId extends KeyType {

    public static final CreativeId INSTANCE = new CreativeId();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof CreativeId);
    }

    public String toString() {
        return "CreativeID";
    }

    public CreativeId() {
        super("CreativeID", 0);
    }

    public int hashCode() {
        return 609090580;
    }
}
