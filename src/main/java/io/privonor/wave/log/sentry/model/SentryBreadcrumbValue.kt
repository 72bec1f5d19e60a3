package io.privonor.wave.log.sentry.model

import io.privonor.wave.JsonModel
import io.privonor.wave.SentryLevel

/** One step that led to an event; [timestamp] in seconds. */
@JsonModel
class SentryBreadcrumbValue(
    @JvmField val timestamp: Long = System.currentTimeMillis() / 1_000,
    @JvmField val type: String,
    @JvmField val category: String,
    @JvmField val message: String,
    @JvmField val data: Map<String, Any?> = emptyMap(),
    @JvmField val level: SentryLevel
)
