package io.privonor.wave

/** One installed application: whether it is a system app, and the package that installed it. */
data class InstalledApp(
    @JvmField val isSystemApp: Boolean,
    @JvmField val installerPackage: String?,
)
