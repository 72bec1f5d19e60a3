/*
 * Shared directory names, the TEMP prefix, the low-space threshold, and file helpers used by
 * storage cleanup.
 */
package io.adn.sdk.internal.data.repository

import java.io.File

internal const val CLASS_NAME = "FileCache"
internal const val CACHE_DIR = "adn_assets"
internal const val SCRIPTS_DIR = "adn_scripts"
internal const val TEMP = "TEMP"
/**
 * 83,886,080 bytes.
 */
internal const val MIN_CACHE_SIZE_BYTES = 80 * 1024 * 1024

internal fun File.isTempAsset(): Boolean = name.startsWith(TEMP)

internal fun File.isExpired(ttlMillis: Long, now: Long = System.currentTimeMillis()): Boolean {
    val lastModifiedTime = lastModified()
    // A lastModified of 0 is never treated as expired, and the comparison is strict.
    return lastModifiedTime > 0 && now - lastModifiedTime > ttlMillis
}
