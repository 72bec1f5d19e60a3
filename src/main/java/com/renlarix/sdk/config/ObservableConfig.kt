package com.renlarix.sdk.config

enum class ObservableConfigKey {
    VPAID_ENABLED,
    FORCE_SKIP_SECONDS,
    BLOCK_SKIP_SECONDS
}

/** Remote config values by key; a key without a value (or of another type) reads as the default. */
class ObservableConfig(private val values: Map<ObservableConfigKey, Any> = emptyMap()) {
    fun getBooleanValue(key: ObservableConfigKey, default: Boolean): Boolean =
        values[key] as? Boolean ?: default

    fun getFloatValue(key: ObservableConfigKey, default: Float): Float =
        (values[key] as? Number)?.toFloat() ?: default
}
