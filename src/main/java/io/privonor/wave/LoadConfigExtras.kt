package io.privonor.wave

/**
 * Reads the extras of a [NetworkAdRequest].
 */
object LoadConfigExtras {
    /**
     * Decodes the response stored Latin-1 encoded under "extra-ad-response"; null when it is
     * missing or does not decode.
     */
    @JvmStatic
    fun readAdResponse(loadConfig: NetworkAdRequest): NetworkConfig? {
        val encoded = loadConfig.extras["extra-ad-response"] ?: return null
        return try {
            NetworkConfig.ADAPTER.decode(encoded.toByteArray(Charsets.ISO_8859_1))
        } catch (e: Exception) {
            null
        }
    }
}

/** The ad response of a load could not be used. */
class AdResponseException(message: String) : Exception(message)
