package io.adn.sdk.internal.data.repository

/**
 * Configuration of a script cache: file name to use and key to read/write the URL MD5 in preferences.
 */
data class ScriptCacheConfig(
    val fileName: String,
    val urlMd5PrefsKey: String
)
