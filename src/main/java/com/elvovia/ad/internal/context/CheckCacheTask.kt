package com.elvovia.ad.internal.context

import com.elvovia.ad.internal.AdCheckErrorCode
import com.elvovia.ad.internal.DetailedError
import com.elvovia.ad.internal.cache.LocalCacheFileSet
import com.elvovia.ad.internal.time.Clock

/**
 * Checks that every resource of an ad has a file in its cache set, and notes when it was checked.
 * Files still being downloaded count as present: the set only has to cover the resources.
 */
internal class CheckCacheTask(
    private val clock: Clock,
    private val resources: List<String>,
    private val fileSet: LocalCacheFileSet,
    private val onCompleteCallback: () -> Unit,
    private val onFailureCallback: (DetailedError) -> Unit
) {
    fun runOnCurrentThread() {
        val missing = resources.firstOrNull { fileSet.fileFor(it) == null }
        if (missing != null) {
            onFailureCallback(DetailedError(AdCheckErrorCode.LOAD_AD_ERROR_CACHE_FILE_MISSING, missing))
            return
        }
        fileSet.lastCheckedAt = clock.now()
        onCompleteCallback()
    }
}
