/*
 * DeferredAdPlayer.show turns the page's eventType messages into these calls, each naming the
 * placement; a SHOW_ERROR message always arrives as INTERNAL_ERROR.
 */
package com.unity3d.ads.core.data.model

import com.unity3d.ads.UnityAds

/** Show callbacks from the ad player, by placement. */
interface Listeners {
    fun onError(placementId: String, error: UnityAds.UnityAdsShowError, message: String)
    fun onStart(placementId: String)
    fun onClick(placementId: String)
    fun onRewarded(placementId: String)
    fun onComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState)
    fun onLeftApplication(placementId: String)
}
