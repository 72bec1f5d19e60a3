package io.privonor.wave

/** The device-feature category, under the names the collectors reach it by. */
object FeatureCategory {
    @JvmField val DeviceFeatures = LogCategory.DeviceFeatures
}

object Feature {
    @JvmField val DeviceFeatures = LogCategory.DeviceFeatures
}
