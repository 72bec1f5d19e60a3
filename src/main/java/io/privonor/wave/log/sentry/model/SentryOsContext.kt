package io.privonor.wave.log.sentry.model

import android.os.Build
import io.privonor.wave.DeviceSnapshot
import io.privonor.wave.JsonModel

/** The operating system; all but [rooted] default to this device's values. */
@JsonModel
class SentryOsContext(
    val name: String = "Android",
    val version: String? = Build.VERSION.RELEASE,
    val build: String? = Build.DISPLAY,
    val kernelVersion: String? = System.getProperty("os.version"),
    val rooted: Boolean?
) {
    /** This device's system; whether it is rooted is not known. */
    constructor(@Suppress("UNUSED_PARAMETER") deviceInfo: DeviceSnapshot) : this(rooted = null)
}
