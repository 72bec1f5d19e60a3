package io.privonor.wave;

/**
 * Singleton marker of the PROCESS device feature; equality is by type.
 */
public final class ProcessModel extends BaseDeviceFeature {
    public static final ProcessModel INSTANCE = new ProcessModel();

    public ProcessModel() {
        super(0);
    }

    public boolean equals(Object other) {
        return this == other || other instanceof ProcessModel;
    }

    public int hashCode() {
        return 408508623;
    }

    public String toString() {
        return "PROCESS";
    }
}
