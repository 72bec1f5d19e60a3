package com.unity3d.ads.adplayer

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.unity3d.ads.UnityAds
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.AdViewerLoadData
import com.unity3d.ads.core.data.model.Listeners
import com.unity3d.ads.core.domain.CanOpenIntent
import com.unity3d.ads.core.domain.LaunchFlag
import com.unity3d.ads.core.domain.OpenUrlWithFlags
import com.unity3d.ads.core.extensions.toBase64
import com.unity3d.services.core.di.ServiceProvider
import com.unity3d.services.core.di.get
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
     * broadcast. [onFinished] runs when the page ends the show. An OPEN_URL message (`url`, `flags`:
     * [{value, minSdk}]) opens the url with those launch flags if an app can view it; the page gets
     * the answer as an `openUrlResult` event ({url, opened}).
     */
    fun show(activity: Activity, adObject: AdObject, placementId: String, listeners: Listeners, onFinished: () -> Unit) {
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
                "OPEN_URL" -> scope.launch(Dispatchers.Main) {
                    val url = json.optString("url")
                    val flags = json.optJSONArray("flags")?.let { array ->
                        List(array.length()) { array.getJSONObject(it).let { f -> LaunchFlag(f.getInt("value"), f.optInt("minSdk")) } }
                    }.orEmpty()
                    val registry = ServiceProvider.getRegistry()
                    val opened = registry.get<CanOpenIntent>()(url, null, Intent.ACTION_VIEW, null) &&
                        registry.get<OpenUrlWithFlags>()(adObject, url, flags)
                    val answer = JSONObject().put("url", url).put("opened", opened)
                    container.webView.evaluateJavascript("window.dispatchEvent(new CustomEvent('openUrlResult', {detail: $answer}))", null)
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
