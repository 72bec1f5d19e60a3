package io.privonor.wave.log.sentry.model

import android.os.Build
import io.privonor.wave.DeviceSnapshot
import io.privonor.wave.JsonModel

@JsonModel
class SentryAppContext(
    @JvmField val deviceAppHash: String?,
    @JvmField val buildType: String?,
    @JvmField val appIdentifier: String?,
    @JvmField val appName: String?,
    @JvmField val appVersion: String?,
    @JvmField val appBuild: String?
) {
    /** The host app as [deviceInfo] saw it; the device-app hash is the SDK's user id. */
    constructor(deviceInfo: DeviceSnapshot) : this(
        deviceAppHash = deviceInfo.sessionId,
        buildType = deviceInfo.buildChannel,
        appIdentifier = deviceInfo.packageInfo?.packageName,
        appName = null,
        appVersion = deviceInfo.appVersionName,
        appBuild = deviceInfo.packageInfo?.let {
            if (Build.VERSION.SDK_INT >= 28) it.longVersionCode.toString() else @Suppress("DEPRECATION") it.versionCode.toString()
        },
    )
}
