package io.adn.sdk.internal.domain.model.analytics

/**
 * Session info attached to each publisher signals event.
 */
internal data class SessionContext(
    val sessionId: String,
    val sessionCount: Int,
    val sessionStartDate: String,
)
