package io.privonor.wave.log.sentry.model

import io.privonor.wave.JsonModel

@JsonModel
class SentryAppContext(
    @JvmField val deviceAppHash: String?,
    @JvmField val buildType: String?,
    @JvmField val appIdentifier: String?,
    @JvmField val appName: String?,
    @JvmField val appVersion: String?,
    @JvmField val appBuild: String?
)
