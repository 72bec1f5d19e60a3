package io.adn.sdk.internal.data.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import io.adn.sdk.internal.common.utils.toMD5
import io.adn.sdk.internal.data.api.local.SharedPreferencesDataSource
import io.adn.sdk.internal.domain.repository.StorageRepository
import java.io.File

/**
 * Cache strategy with a single persisted file and a URL MD5 stored in SharedPreferences.
 * The file is fresh when the stored URL MD5 matches the requested URL; [getStaleScript]
 * returns the persisted file whenever it exists.
 */
internal class UrlChangeScriptCacheStrategy(
    private val storageRepository: StorageRepository,
    sharedPreferencesDataSource: SharedPreferencesDataSource,
    private val config: ScriptCacheConfig,
) : ScriptCacheStrategy {
    private val preferences: SharedPreferences = sharedPreferencesDataSource.sharedPreferences

    override fun getFreshScript(url: String): File? {
        val file = scriptFile() ?: return null
        if (!file.exists()) return null
        // An existing file with a different or missing stored hash is not fresh, but
        // getStaleScript can still return it.
        return file.takeIf { preferences.getString(config.urlMd5PrefsKey, null) == url.toMD5() }
    }

    override fun getStaleScript(): File? = scriptFile()?.takeIf { it.exists() }

    override fun store(url: String, downloaded: File): File {
        // Without a persistent location the download is returned and no hash is stored.
        val persistentFile = scriptFile() ?: return downloaded
        // Copying to a sibling then renaming keeps the persistent file whole if the copy fails
        // part way.
        val tmpFile = File(persistentFile.parentFile, config.fileName + ".tmp")
        downloaded.copyTo(tmpFile, overwrite = true)
        if (!tmpFile.renameTo(persistentFile)) {
            // Rename failed: drop the copy and fall back to the downloaded file
            tmpFile.delete()
            return downloaded
        }
        // The MD5 is saved only after the rename succeeds, so a stored hash always refers to a
        // file that was fully written.
        preferences.edit { putString(config.urlMd5PrefsKey, url.toMD5()) }
        return persistentFile
    }

    private fun scriptFile(): File? = storageRepository.getPersistentScriptFile(config.fileName)
}
