package io.privonor.wave.log.sentry.model

import io.privonor.wave.JsonModel

/** The reporting SDK's name and version. */
@JsonModel
class SentrySdk(
    @JvmField val name: String = "privonor.wave.android",
    @JvmField val version: String = "1.11.0"
)
