package com.unity3d.services

import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import com.unity3d.ads.adplayer.DeferredAdPlayer
import com.unity3d.ads.core.data.model.AdObjectState
import com.unity3d.ads.core.data.model.Listeners
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.extensions.toByteString
import com.unity3d.services.core.di.ServiceProvider
import com.unity3d.services.core.di.get
import java.util.UUID

/** Shows a loaded ad, found by the show's object id, over the activity set on its ad object. Main thread. */
class UnityAdsSDK {
    fun show(placementId: String, options: UnityAdsShowOptions, listeners: Listeners) {
        val adRepository = ServiceProvider.getRegistry().get<AdRepository>()
        val adObject = adRepository.getAllAds()[UUID.fromString(options.objectId).toByteString()]
        val player = adObject?.adPlayer as? DeferredAdPlayer
        val activity = adObject?.activity?.get()
        when {
            adObject == null || player == null ->
                listeners.onError(placementId, UnityAds.UnityAdsShowError.INTERNAL_ERROR, "The ad is not loaded")
            adObject.state.value == AdObjectState.EXPIRED ->
                listeners.onError(placementId, UnityAds.UnityAdsShowError.EXPIRED, "The ad has expired")
            activity == null ->
                listeners.onError(placementId, UnityAds.UnityAdsShowError.INTERNAL_ERROR, "No activity to show the ad over")
            !player.commitToShow() ->
                listeners.onError(placementId, UnityAds.UnityAdsShowError.ALREADY_SHOWING, "The ad is already showing")
            else -> {
                adObject.state.value = AdObjectState.SHOWING
                player.show(activity, adObject, placementId, listeners) {
                    adObject.state.value = AdObjectState.SHOWN
                    adRepository.removeAd(adObject.opportunityId)
                }
            }
        }
    }
}
