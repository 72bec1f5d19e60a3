/*
 * Builds publisher signals events by merging stored signals context into an incoming JSON payload,
 * then stamping each event with the current UTC time and session context. It also produces minimal
 * JSON strings for app background and foreground events. Both repositories are read fresh on every
 * call.
 */
package io.adn.sdk.internal.domain.model.analytics

import io.adn.sdk.internal.common.utils.utcNow
import io.adn.sdk.internal.domain.repository.PublisherSignalsRepository
import io.adn.sdk.internal.domain.repository.SdkSessionRepository
import kotlinx.serialization.json.JsonObject

private const val EVENT_APP_BACKGROUND = "app_background"

private const val EVENT_APP_FOREGROUND = "app_foreground"

internal class PublisherSignalsEventFactory(
    private val publisherSignalsRepository: PublisherSignalsRepository,
    private val sdkSessionRepository: SdkSessionRepository,
) {
    fun fromPayload(payload: JsonObject): PublisherSignalsEvent =
        PublisherSignalsEvent(
            payload = enrichPayloadWithContext(payload),
            createdAt = utcNow(),
            sessionContext = sdkSessionRepository.currentSessionContext,
        )

    fun appBackgroundPayload(): String = createEventPayload(EVENT_APP_BACKGROUND)

    fun appForegroundPayload(): String = createEventPayload(EVENT_APP_FOREGROUND)

    private fun createEventPayload(name: String) = """{"name":"$name"}"""

    private fun enrichPayloadWithContext(payload: JsonObject): JsonObject {
        val contextJson = publisherSignalsRepository.signalsContextJson() ?: return payload
        // Map plus lets later entries win, so on a shared key the payload's value is kept. For
        // example, context {"a":1} plus payload {"a":2} gives {"a":2}.
        return JsonObject(contextJson + payload)
    }
}
