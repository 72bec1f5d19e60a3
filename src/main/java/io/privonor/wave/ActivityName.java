/*
 * Singleton WrappedText variant built with the label "ActivityName" and 0; equality depends only
 * on the type, so any two ActivityName objects are equal and share one fixed hash.
 */
package io.privonor.wave;

public final class ActivityName extends WrappedText {
    public static final ActivityName INSTANCE = new ActivityName();

    public ActivityName() {
        super("ActivityName", 0);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof ActivityName;
    }

    public int hashCode() {
        return 1071372996;
    }

    public String toString() {
        return "ActivityName";
    }
}
