package io.privonor.wave.log.sentry.model

import io.privonor.wave.JsonModel
import io.privonor.wave.SentryLevel
import java.util.UUID

/**
 * One error report in the Sentry event format. [eventId] is 32 hex digits, [timestamp] in seconds;
 * [tags] stay mutable so the reporter can add the report's own tags.
 */
@JsonModel
class SentryEvent(
    val sentryMessage: SentryMessage?,
    val level: SentryLevel?,
    val platform: String = "java",
    val eventId: String = UUID.randomUUID().toString().replace("-", ""),
    val timestamp: Long = System.currentTimeMillis() / 1_000,
    val sdk: SentrySdk = SentrySdk(),
    val logger: String?,
    val release: String?,
    val tags: MutableMap<String, String> = mutableMapOf(),
    val serverName: String?,
    val environment: String?,
    val sentryBreadcrumbs: SentryBreadcrumbs?,
    val sentryException: SentryEx?,
    val sentryUser: SentryUser,
    val sentryContexts: SentryContexts,
    val debugMeta: SentryDebugMeta?
)
