/*
 * Resolves the asset's file under the cache directory and returns it at once if it already exists.
 * Otherwise it downloads the file through the ad service client. A missing context, directory or
 * I/O failure comes back as a Failure value rather than an exception.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.CacheError
import com.unity3d.ads.core.data.model.CacheResult
import com.unity3d.services.core.log.DeviceLog
import com.unity3d.services.core.network.AdServiceClient
import com.unity3d.services.core.properties.ApplicationContextProvider
import java.io.File
import java.io.IOException
import java.security.MessageDigest

/** Downloads an asset into the app's cache directory; a file already there is a cache hit. */
class AndroidCacheFile(
    private val contextProvider: ApplicationContextProvider,
    private val client: AdServiceClient,
) : CacheFile {
    override suspend fun invoke(
        url: String,
        adObject: AdObject,
        filename: String?,
        priority: Int,
        required: Boolean,
    ): CacheResult {
        val context = contextProvider.applicationContext ?: return CacheResult.Failure(CacheError.NO_APP_CONTEXT)
        val dir = File(context.cacheDir, "unity3d_assets")
        // A missing directory that cannot be created ends as FILE_IO_ERROR.
        if (!dir.isDirectory && !dir.mkdirs()) return CacheResult.Failure(CacheError.FILE_IO_ERROR)
        // Without a filename, the URL's SHA-256 hex digest is the name, so the same URL always
        // maps to the same file and a later call is a cache hit.
        val file = File(dir, filename ?: sha256(url))
        if (file.isFile) return CacheResult.Success(file, fromCache = true)
        return try {
            client.download(url, file)
            CacheResult.Success(file, fromCache = false)
        } catch (e: IOException) {
            DeviceLog.debug("Caching $url (priority $priority, required $required) failed: ${e.message}")
            CacheResult.Failure(CacheError.NETWORK_ERROR)
        }
    }

    private fun sha256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
