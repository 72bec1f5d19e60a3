/*
 * A thread-safe map, in which adding an ad with an existing opportunity id replaces the old one.
 */
package com.unity3d.ads.core.data.repository

import com.google.protobuf.ByteString
import com.unity3d.ads.core.data.model.AdObject
import java.util.concurrent.ConcurrentHashMap

/** Loaded ads by opportunity id. */
class AdRepository {
    private val ads = ConcurrentHashMap<ByteString, AdObject>()

    fun addAd(adObject: AdObject) {
        ads[adObject.opportunityId] = adObject
    }

    fun removeAd(opportunityId: ByteString) {
        ads.remove(opportunityId)
    }

    /**
     * Returns the live map, not a copy, so readers see later changes.
     */
    fun getAllAds(): Map<ByteString, AdObject> = ads
}
