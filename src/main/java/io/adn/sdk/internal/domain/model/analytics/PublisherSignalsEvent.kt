package io.adn.sdk.internal.domain.model.analytics

import kotlinx.serialization.json.JsonObject

/**
 * One publisher signals event: its payload, its UTC creation time and the session it belongs to.
 */
internal data class PublisherSignalsEvent(
    val payload: JsonObject,
    val createdAt: String,
    val sessionContext: SessionContext,
)
