package io.adn.sdk.internal.domain.repository

import io.adn.sdk.internal.domain.model.config.RemoteInitConfig

/**
 * Fallback no-op implementation: nothing is cached and refreshing does nothing.
 */
internal object NoOpRemoteInitConfigRepository : RemoteInitConfigRepository {
    /**
     * Always null, so callers fall back to their defaults.
     */
    override val cachedInitConfig: RemoteInitConfig? = null

    /**
     * Never throws, so callers can treat a refresh as always succeeding.
     */
    override suspend fun refreshInitConfig() = Unit
}
