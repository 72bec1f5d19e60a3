/*
 * Singleton label with the text "Count". Equality is by class, so every CountType equals INSTANCE,
 * and the fixed hash code keeps equals and hashCode consistent.
 */
package io.privonor.wave;

public final class CountType extends WrappedText {

    public static final CountType INSTANCE = new CountType();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CountType)) {
            return false;
        }

        return true;
    }

    @Override
    public final String toString() {
        return "Count";
    }

    public CountType() {

        super("Count", 0);
    }

    @Override
    public final int hashCode() {
        return 172515269;
    }
}
