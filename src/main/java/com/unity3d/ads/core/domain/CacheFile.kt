package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.CacheResult

/** Caches one asset file of an ad; [filename] names the cached file, else it is named from the url. */
interface CacheFile {
    suspend operator fun invoke(
        url: String,
        adObject: AdObject,
        filename: String?,
        priority: Int,
        required: Boolean,
    ): CacheResult
}
