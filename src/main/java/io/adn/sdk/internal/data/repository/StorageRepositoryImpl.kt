/*
 * Manages private file storage for downloaded assets and scripts. A URL maps to a file in the
 * private assets directory named by the MD5 of the URL, and scratch files carry a TEMP prefix.
 * Script files sit in a separate directory, and bundled app assets are read as text. cleanup
 * prunes the assets directory and an ExoPlayer cache directory with a one-week TTL. File-creation
 * and cleanup errors are logged and become null or a no-op.
 */
package io.adn.sdk.internal.data.repository

import android.content.Context
import io.adn.sdk.internal.common.logger.Logger
import io.adn.sdk.internal.common.utils.randomUUID
import io.adn.sdk.internal.common.utils.toMD5
import io.adn.sdk.internal.domain.repository.StorageRepository
import java.io.File

internal class StorageRepositoryImpl(private val context: Context) : StorageRepository {

    /**
     * Re-evaluated on each access; Context.getDir creates the directory when it is missing.
     */
    private val cacheDir: File get() = context.getDir(CACHE_DIR, Context.MODE_PRIVATE)

    /**
     * The same URL always yields the same name, so lookups and writes agree; the file is not
     * created here.
     */
    override fun createFileFromUrl(url: String): File? =
        runCatching { File(cacheDir, url.toMD5()) }
            .onFailure { Logger.e(CLASS_NAME, it) }
            .getOrNull()

    override fun createTempFile(): File? =
        runCatching { File(cacheDir, TEMP + randomUUID()) }
            .onFailure { Logger.e(CLASS_NAME, it) }
            .getOrNull()

    override fun cleanup() {
        // Files older than one week are removed
        cleanupExpiredAssetCache(604800000L)
        cleanupExpiredExoPlayerCache(604800000L)
    }

    override fun getCachedFile(url: String, ttlMillis: Long?): File? {
        val file = createFileFromUrl(url) ?: return null
        // A null TTL disables expiry, so any existing file is returned.
        return file.takeIf { it.exists() && (ttlMillis == null || !it.isExpired(ttlMillis)) }
    }

    override fun getPersistentScriptFile(name: String): File? =
        runCatching { File(context.getDir(SCRIPTS_DIR, Context.MODE_PRIVATE), name) }
            .onFailure { Logger.e(CLASS_NAME, it) }
            .getOrNull()

    /**
     * Not wrapped in runCatching: a missing asset throws to the caller.
     */
    override fun getAssetContent(assetName: String): String =
        context.assets.open(assetName).use { it.bufferedReader().readText() }

    /**
     * Deletes expired files in adn_assets/.
     *
     * TEMP files (non-hashed files from createTempFile()) are always deleted.
     * Hashed asset files use a normal TTL rule based on their last modified time.
     *
     * If free space is between 1 byte and 80 MB, all asset files are also deleted.
     **/
    private fun cleanupExpiredAssetCache(ttlMillis: Long) {
        runCatching {
            cacheDir.takeIf { it.isDirectory }?.let { assetsDir ->
                val now = System.currentTimeMillis()
                // TEMP files go regardless of age; hashed files go only when past the TTL.
                cleanDirectory(assetsDir) { file ->
                    file.isTempAsset() || file.isExpired(ttlMillis, now)
                }
                val free = assetsDir.freeSpace
                // A reported 0 is excluded, so it never triggers the purge. With 50 MB free, which
                // is below 83,886,080 bytes, every file is deleted.
                if (free in 1..<MIN_CACHE_SIZE_BYTES) {
                    cleanDirectory(assetsDir) { it.isFile }
                }
            }
        }.onFailure { Logger.e(CLASS_NAME, it) }
    }

    private fun cleanupExpiredExoPlayerCache(ttlMillis: Long) {
        runCatching {
            // This directory is under context.cacheDir, not getDir, so it is separate from the
            // assets directory.
            File(context.cacheDir, "adn_exoplayer_cache").takeIf { it.isDirectory }?.let { exoDir ->
                val now = System.currentTimeMillis()
                cleanDirectory(exoDir) { it.isExpired(ttlMillis, now) }
            }
        }.onFailure { Logger.e(CLASS_NAME, it) }
    }

    /**
     * Recurses into subdirectories, deletes matching files, then removes each subdirectory left
     * empty. The top directory itself is never deleted.
     */
    private fun cleanDirectory(directory: File, predicate: (File) -> Boolean) {
        directory.listFiles()?.forEach { file ->
            when {
                file.isFile && predicate(file) -> file.delete()
                file.isDirectory -> {
                    cleanDirectory(file, predicate)
                    val children = file.listFiles()
                    if (children == null || children.isEmpty()) file.delete()
                }
            }
        }
    }
}
