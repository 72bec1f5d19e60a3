package io.privonor.wave

/** The tracking logger section with its unset fields filled in (see ConfigManager.buildConfig). */
data class ResolvedTrackingConfig(
    @JvmField val muted: Boolean,
    @JvmField val first: Boolean,
    @JvmField val last: Boolean,
    @JvmField val durationMs: Long,
)
