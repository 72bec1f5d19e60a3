package io.privonor.wave

/** Tags shared across features; [base] is the parent of the SDK's own feature tags. */
object LogTags {
    @JvmField val base = FeatureTag("Wave")
    @JvmField val sdkTag = FeatureTag("SDK", base)
    @JvmField val DEFAULT = FeatureTag("Default", base)
    @JvmField val DEVICE_INFO = FeatureTag("DeviceInfo", base)
}
