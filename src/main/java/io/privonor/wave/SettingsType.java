/*
 * Singleton device-feature marker whose text form is SETTINGS.
 */
package io.privonor.wave;

public final class SettingsType extends BaseDeviceFeature {

    public static final SettingsType INSTANCE = new SettingsType();

    /**
     * Any SettingsType instance counts as equal, and hashCode returns a constant to match, so a
     * second instance still acts like INSTANCE in maps.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsType)) {
            return false;
        }

        return true;
    }

    @Override
    public final String toString() {
        return "SETTINGS";
    }

    public SettingsType() {

        super(0);
    }

    @Override
    public final int hashCode() {
        return 1860421718;
    }
}
