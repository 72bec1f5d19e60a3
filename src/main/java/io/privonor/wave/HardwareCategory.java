/*
 * Singleton hardware category built with zero; equality goes by class alone, so every instance
 * equals INSTANCE.
 */
package io.privonor.wave;

public final class HardwareCategory extends BaseDeviceFeature {
    public static final HardwareCategory INSTANCE = new HardwareCategory();

    public HardwareCategory() {
        super(0);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof HardwareCategory;
    }

    public int hashCode() {
        // A fixed hash keeps hashCode consistent with class-only equals.
        return 542700059;
    }

    public String toString() {
        return "HARDWARE";
    }
}
