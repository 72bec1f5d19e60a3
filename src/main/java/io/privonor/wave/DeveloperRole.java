/*
 * Feature value whose equality depends only on type: any DeveloperRole equals any other, the hash
 * is a fixed constant to match, and it prints as DEVELOPER.
 */
package io.privonor.wave;

public final class DeveloperRole extends BaseDeviceFeature {
    public static final DeveloperRole INSTANCE = new DeveloperRole();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeveloperRole)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "DEVELOPER";
    }

    public DeveloperRole() {
        super(0);
    }

    @Override
    public final int hashCode() {
        return 233923031;
    }
}
