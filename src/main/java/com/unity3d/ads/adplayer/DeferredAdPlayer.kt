package com.unity3d.ads.adplayer

import android.app.Activity
import android.view.ViewGroup
import com.unity3d.ads.UnityAds
import com.unity3d.ads.core.data.model.AdViewerLoadData
import com.unity3d.ads.core.data.model.Listeners
import com.unity3d.ads.core.extensions.toBase64
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import quasavel.v1.AdResponseOuterClass.AdResponse

/**
 * Holds an ad's data until it is shown and builds its WebView only then. Until show is committed
 * the ad data may be replaced by a refresh.
 */
class DeferredAdPlayer(
    initialAd: AdResponse,
    override val scope: CoroutineScope,
) : AdPlayer {
    @Volatile
    private var currentAd: AdResponse = initialAd

    @Volatile
    var isCommittedToShow = false
        private set

    @Volatile
    var createdWebViewContainer: WebViewContainer? = null
        private set

    override val webViewContainer: WebViewContainer
        get() = createdWebViewContainer ?: error("The ad's WebView is created when it shows")

    fun getCurrentAd(): AdResponse? = currentAd

    /** Replaces the ad data unless show has been committed; returns whether it did. */
    @Synchronized
    fun tryRefresh(transform: (AdResponse) -> AdResponse): Boolean {
        if (isCommittedToShow) return false
        currentAd = transform(currentAd)
        return true
    }

    /** Commits this player to show; false when it already was. */
    @Synchronized
    fun commitToShow(): Boolean {
        if (isCommittedToShow) return false
        isCommittedToShow = true
        return true
    }

    /**
     * Shows the ad's page over [activity]. The page's messages (eventType SHOW_STARTED, CLICKED,
     * REWARDED, COMPLETED, SKIPPED, SHOW_ERROR) become the [listeners]' calls; all of them are
     * broadcast. [onFinished] runs when the page ends the show.
     */
    fun show(activity: Activity, placementId: String, listeners: Listeners, onFinished: () -> Unit) {
        val ad = currentAd
        lateinit var container: WebViewContainer
        fun finish(end: () -> Unit) {
            (container.webView.parent as? ViewGroup)?.removeView(container.webView)
            container.webView.destroy()
            end()
            onFinished()
        }
        container = WebViewContainer(activity) { message ->
            AdPlayer.broadcastEventChannel.tryEmit(message)
            val json = runCatching { JSONObject(message) }.getOrNull()
            when (json?.optString("eventType")) {
                "SHOW_STARTED" -> listeners.onStart(placementId)
                "CLICKED" -> listeners.onClick(placementId)
                "REWARDED" -> listeners.onRewarded(placementId)
                "COMPLETED" -> finish { listeners.onComplete(placementId, UnityAds.UnityAdsShowCompletionState.COMPLETED) }
                "SKIPPED" -> finish { listeners.onComplete(placementId, UnityAds.UnityAdsShowCompletionState.SKIPPED) }
                "SHOW_ERROR" -> finish {
                    listeners.onError(placementId, UnityAds.UnityAdsShowError.INTERNAL_ERROR, json.optString("message"))
                }
            }
        }
        createdWebViewContainer = container
        activity.addContentView(
            container.webView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
        container.load(AdViewerLoadData(ad.webViewUrl, ad.adData, ad.impressionConfiguration, ad.adDataRefreshToken.toBase64()))
    }
}
