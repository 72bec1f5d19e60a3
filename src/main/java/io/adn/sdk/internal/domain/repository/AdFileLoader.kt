package io.adn.sdk.internal.domain.repository

import java.io.File

internal interface AdFileLoader {
    /** Downloads [url] into the file cache and returns the cached file. */
    suspend fun downloadFile(url: String): File
}
