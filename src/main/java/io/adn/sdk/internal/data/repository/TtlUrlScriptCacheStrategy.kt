package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.domain.repository.StorageRepository
import java.io.File

/**
 * Cache strategy with a TTL. The cached file is fresh if it is not older than [ttlMillis].
 * There is no stale fallback ([getStaleScript] returns null), and [store] returns the
 * downloaded file as is.
 */
internal class TtlUrlScriptCacheStrategy(
    private val storageRepository: StorageRepository,
    private val ttlMillis: Long,
) : ScriptCacheStrategy {
    /**
     * Freshness is only file age, so a changed URL content within the TTL still returns the old
     * file.
     */
    override fun getFreshScript(url: String): File? = storageRepository.getCachedFile(url, ttlMillis)

    override fun getStaleScript(): File? = null

    /**
     * Nothing is copied; the downloaded file itself is what later lookups must find.
     */
    override fun store(url: String, downloaded: File): File = downloaded
}
