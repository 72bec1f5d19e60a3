package io.privonor.wave

/**
 * An ad the server sent ([config]) and the time it was received, kept until it is shown. The ad is
 * kept and shown under its token ([adContent]); it expires at the server's timestamp, if one is
 * given.
 */
class AdData(@JvmField val config: NetworkConfig, @JvmField val loadedAt: Long) {
    @JvmField
    val adContent: String = config.token

    fun isExpired(): Boolean {
        val expiresAt = config.timestamp ?: return false
        return System.currentTimeMillis() > expiresAt
    }
}
