/*
 * A cache outcome: either the file and whether it already existed, or why caching failed.
 */
package com.unity3d.ads.core.data.model

import java.io.File

sealed class CacheResult {
    data class Success(val file: File, val fromCache: Boolean) : CacheResult()
    data class Failure(val error: CacheError) : CacheResult()
}

enum class CacheError { NO_APP_CONTEXT, NETWORK_ERROR, FILE_IO_ERROR }
