package io.privonor.wave

import java.io.File

/** The device check [DeviceStateCollector] reports: whether an su binary is on the PATH. */
object DeviceChecks {
    @JvmStatic
    fun evaluate(): Boolean? = runCatching {
        System.getenv("PATH").orEmpty().split(':').any { it.isNotEmpty() && File(it, "su").exists() }
    }.getOrNull()
}
