/*
 * Declares access to a cached remote init config and a suspending refresh that may throw
 * HttpRequestException.
 */
package io.adn.sdk.internal.domain.repository

import io.adn.sdk.internal.data.api.remote.HttpRequestException
import io.adn.sdk.internal.domain.model.config.RemoteInitConfig

/**
 * Domain contract for remote init config access.
 */
internal interface RemoteInitConfigRepository {
    /**
     * Nullable; the no-op implementation always returns null here.
     */
    val cachedInitConfig: RemoteInitConfig?

    @Throws(HttpRequestException::class)
    suspend fun refreshInitConfig()
}
