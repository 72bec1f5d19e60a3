package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.api.remote.RemoteDataSource
import io.adn.sdk.internal.domain.repository.AdFileLoader
import io.adn.sdk.internal.domain.repository.StorageRepository
import java.io.File
import java.io.IOException

/**
 * Downloads into a temp file, then moves it to the URL's cache file, so a cached file is always
 * complete.
 */
internal class AdFileLoaderImpl(
    private val storageRepository: StorageRepository,
    private val remoteDataSource: RemoteDataSource,
) : AdFileLoader {

    override suspend fun downloadFile(url: String): File {
        val temp = storageRepository.createTempFile() ?: throw IOException("No cache directory")
        try {
            remoteDataSource.download(url, temp)
        } catch (e: Throwable) {
            temp.delete()
            throw e
        }
        val target = storageRepository.createFileFromUrl(url) ?: return temp
        if (!temp.renameTo(target)) {
            temp.delete()
            throw IOException("Cannot store $url")
        }
        return target
    }
}
