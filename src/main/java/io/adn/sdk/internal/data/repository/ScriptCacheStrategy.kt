package io.adn.sdk.internal.data.repository

import java.io.File

/**
 * Strategy for caching remote scripts: return cached file if fresh, else a stale one if available.
 * Implementations are used by [RemoteJsScriptRepositoryImpl].
 */
interface ScriptCacheStrategy {

    /**
     * Returns a script file that is still considered fresh for the given URL.
     *
     * @param url The remote script URL.
     * @return The cached file if it is still considered fresh, null otherwise.
     */
    fun getFreshScript(url: String): File?

    /**
     * Returns a previously downloaded file even if its freshness period has expired.
     *
     * This allows callers to render immediately from disk while a new download runs.
     */
    fun getStaleScript(): File?

    /**
     * Persists a freshly downloaded script.
     *
     * @param url The source URL of the downloaded file.
     * @param downloaded The downloaded source file.
     * @return The cached file that callers should read.
     */
    fun store(url: String, downloaded: File): File
}
