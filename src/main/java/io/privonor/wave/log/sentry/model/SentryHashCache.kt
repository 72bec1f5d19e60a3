package io.privonor.wave.log.sentry.model

import io.privonor.wave.JsonModel

/** A sent error's hash, kept so the same error is not sent again within [timeout] seconds of [createdAt] (ms). */
@JsonModel
class SentryHashCache(
    val hash: String,
    val createdAt: Long = System.currentTimeMillis(),
    val timeout: Long
)
