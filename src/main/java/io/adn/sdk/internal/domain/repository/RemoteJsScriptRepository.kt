package io.adn.sdk.internal.domain.repository

import java.io.IOException
import java.security.NoSuchAlgorithmException

/**
 * Domain contract for fetching and holding remote JS script content.
 */
internal interface RemoteJsScriptRepository {
    /**
     * Null until a fetch has completed successfully.
     */
    val jsContent: String?

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    suspend fun fetch(url: String)
}
