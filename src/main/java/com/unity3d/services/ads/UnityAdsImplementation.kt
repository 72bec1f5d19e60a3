/*
 * Runs a load as one suspending sequence: service request, response checks, asset caching, player
 * creation, storing and expiry scheduling. Every path that returns calls the listener once; an
 * exception from the service client or caching reaches the caller with no listener call.
 */
package com.unity3d.services.ads

import com.unity3d.ads.UnityAdsError
import com.unity3d.ads.UnityAdsLoadOptions
import com.unity3d.ads.adplayer.DeferredAdPlayer
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.AdObjectState
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.domain.CacheAssets
import com.unity3d.ads.core.domain.InternalLoadListener
import com.unity3d.ads.core.extensions.toByteString
import com.unity3d.services.core.di.ServiceProvider
import com.unity3d.services.core.di.get
import com.unity3d.services.core.network.AdServiceClient
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import quasavel.v1.AdRequestOuterClass.AdRequest
import quasavel.v1.ErrorOuterClass.PublicErrorCode

/**
 * Loads an ad: asks the ad service for it, caches its assets (required ones must cache) and keeps
 * it in the ad repository under its opportunity id (the load's object id).
 */
class UnityAdsImplementation private constructor() {
    suspend fun load(placementId: String, options: UnityAdsLoadOptions, listener: InternalLoadListener) {
        val registry = ServiceProvider.getRegistry()
        // The objectId must be a UUID string; its 16-byte form is both the opportunity id sent to
        // the service and the repository key a show looks up.
        val opportunityId = UUID.fromString(options.objectId).toByteString()
        val response = registry.get<AdServiceClient>().load(
            AdRequest.newBuilder()
                .setPlacementId(placementId)
                .setOpportunityId(opportunityId)
                .setAdType(options.loadConfiguration.adType.name)
                .putAllExtras(options.loadConfiguration.extras)
                .build()
        )
        when {
            // A service error is checked first and its code number becomes the SDK error code.
            response.hasError() -> return listener.onAdLoadFail(
                UnityAdsError(response.error.errorCode.number, "Unity Ads SDK ad load failed: ${response.error.errorText}")
            )
            response.adData.isEmpty() -> return listener.onAdLoadFail(
                UnityAdsError(PublicErrorCode.PUBLIC_ERROR_CODE_LOAD_NO_FILL.number, "Unity Ads SDK ad load failed: No fill for $placementId")
            )
        }
        // Each ad gets its own supervisor scope on the IO dispatcher, used by its player and its
        // expiry timer.
        val adObject = AdObject(placementId, opportunityId, CoroutineScope(SupervisorJob() + Dispatchers.IO))
        // If caching fails the ad is never stored, so it cannot be shown.
        if (!registry.get<CacheAssets>().invoke(adObject, response.campaignMetadata.assetsToCacheList)) {
            return listener.onAdLoadFail(
                UnityAdsError(PublicErrorCode.PUBLIC_ERROR_CODE_LOAD_INTERNAL.number, "Unity Ads SDK ad load failed: Could not cache the ad's assets")
            )
        }
        adObject.adPlayer = DeferredAdPlayer(response, adObject.adScope)
        // Stored before onAdLoaded, so a show started from the listener finds it.
        registry.get<AdRepository>().addAd(adObject)
        // Zero or negative means no expiry; e.g. 30000 marks the ad EXPIRED 30 s after storing,
        // and a later show then reports EXPIRED.
        if (response.expirationMs > 0) {
            adObject.adScope.launch {
                delay(response.expirationMs)
                adObject.state.value = AdObjectState.EXPIRED
            }
        }
        listener.onAdLoaded(adObject)
    }

    companion object {
        private val instance = UnityAdsImplementation()

        @JvmStatic
        fun getInstance(): UnityAdsImplementation = instance
    }
}
