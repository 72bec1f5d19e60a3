package io.privonor.wave.log.sentry.model

import io.privonor.wave.JsonModel

/** A mapping file the server uses to read obfuscated frames, named by its [uuid]. */
@JsonModel
class SentryDebugImage(
    @JvmField val type: String = "proguard",
    @JvmField val uuid: String
)
