package io.privonor.wave;

/**
 * Singleton marker of the SECURITY device feature; equality is by type.
 */
public final class SecurityModel extends BaseDeviceFeature {
    public static final SecurityModel INSTANCE = new SecurityModel();

    public SecurityModel() {
        super(0);
    }

    public boolean equals(Object other) {
        return this == other || other instanceof SecurityModel;
    }

    public int hashCode() {
        return 1187402113;
    }

    public String toString() {
        return "SECURITY";
    }
}
