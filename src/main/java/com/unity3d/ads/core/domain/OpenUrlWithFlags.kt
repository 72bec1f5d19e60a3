/*
 * Suspending contract for opening a URL for an ad object using launch flags.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.model.AdObject

interface OpenUrlWithFlags {
    suspend operator fun invoke(
        adObject: AdObject,
        url: String,
        flags: List<LaunchFlag>,
    ): Boolean
}
