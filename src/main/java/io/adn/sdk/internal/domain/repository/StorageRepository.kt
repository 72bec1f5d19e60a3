/*
 * Declares storage access: reading asset text, creating temp, URL-based, persistent-script and
 * cached files, and cleanup; each File-returning call may yield null.
 */
package io.adn.sdk.internal.domain.repository

import java.io.File

internal interface StorageRepository {
    fun getAssetContent(assetName: String): String
    fun createTempFile(): File?

    fun createFileFromUrl(url: String): File?

    fun getPersistentScriptFile(name: String): File?

    fun getCachedFile(
        url: String,
        ttlMillis: Long? = null
    ): File?


    fun cleanup()
}
