package io.privonor.wave;

/**
 * The categories error paths log under; each is the LogCategory of the same name.
 */
public final class ErrorCategory {
    public static final LogCategory DeviceFeatures = LogCategory.DeviceFeatures;
    public static final LogCategory GPS = LogCategory.GPS;
    public static final LogCategory Utils = LogCategory.Utils;
    public static final LogCategory Unknown = LogCategory.Unknown;
    public static final LogCategory Consent = LogCategory.Consent;
    public static final LogCategory Init = LogCategory.Init;

    private ErrorCategory() {
    }
}
