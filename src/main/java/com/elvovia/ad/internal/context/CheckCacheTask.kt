package com.elvovia.ad.internal.context

import com.elvovia.ad.internal.AdCheckErrorCode
import com.elvovia.ad.internal.DetailedError
import com.elvovia.ad.internal.cache.LocalCacheFileSet
import com.elvovia.ad.internal.time.Clock

/**
 * Checks that every resource of an ad has been downloaded to its cache file, and notes when it was
 * checked.
 */
internal class CheckCacheTask(
    private val clock: Clock,
    private val resources: List<String>,
    private val fileSet: LocalCacheFileSet,
    private val onCompleteCallback: () -> Unit,
    private val onFailureCallback: (DetailedError) -> Unit
) {
    fun runOnCurrentThread() {
        val missing = resources.firstOrNull { fileSet.fileFor(it)?.isFile != true }
        if (missing != null) {
            onFailureCallback(DetailedError(AdCheckErrorCode.LOAD_AD_ERROR_CACHE_FILE_MISSING, missing))
            return
        }
        fileSet.lastCheckedAt = clock.now()
        onCompleteCallback()
    }
}
