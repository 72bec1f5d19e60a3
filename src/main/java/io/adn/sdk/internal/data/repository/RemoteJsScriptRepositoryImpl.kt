package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.domain.repository.AdFileLoader
import io.adn.sdk.internal.domain.repository.RemoteJsScriptRepository
import io.adn.sdk.internal.domain.repository.StorageRepository
import java.util.concurrent.atomic.AtomicReference

/**
 * Implementation of [RemoteJsScriptRepository] backed by a [ScriptCacheStrategy].
 * 
 * Fetching strategy:
 * 1. If cache is still fresh, use it.
 * 2. Otherwise, immediately use the stale cache, or [fallbackAssetName] when no
 *    cache exists, then download the script and replace the content with the
 *    stored download.
 * 
 * Content is written to AtomicReference so it's immediately available to all
 * readers without needing refetching.
 */
internal class RemoteJsScriptRepositoryImpl(
    private val storageRepository: StorageRepository,
    private val adFileLoader: AdFileLoader,
    private val cacheStrategy: ScriptCacheStrategy,
    private val fallbackAssetName: String
) : RemoteJsScriptRepository {

    // AtomicReference provides thread-safe caching shared across readers
    private val content = AtomicReference<String?>(null)

    /**
     * Reads fresh cached JS immediately. Otherwise publishes the stale cache (or the
     * fallback asset) first, then downloads the script and publishes the stored result.
     */
    override suspend fun fetch(url: String) {
        // A fresh cache skips the download entirely.
        val freshScript = cacheStrategy.getFreshScript(url)
        if (freshScript != null) {
            content.set(freshScript.readText())
            return
        }

        val staleScript = cacheStrategy.getStaleScript()
        // Published before the download so readers get stale or fallback content while
        // downloadFile runs; if the download or store throws, this value stays in place.
        content.set(staleScript?.readText() ?: storageRepository.getAssetContent(fallbackAssetName))

        val downloaded = adFileLoader.downloadFile(url)
        // Readers get the text of the file returned by store rather than the raw download.
        content.set(cacheStrategy.store(url, downloaded).readText())
    }

    /**
     * Returns the fetched JS content.
     * If nothing has been fetched yet, uses the fallback asset.
     * 
     * Content is stored in memory via AtomicReference for efficient reuse.
     */
    override val jsContent: String get() {
        // Before any fetch, each call reads the fallback asset again without keeping it in
        // content.
        return content.get()
            ?: storageRepository.getAssetContent(fallbackAssetName)
    }
}
