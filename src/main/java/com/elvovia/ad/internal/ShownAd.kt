package com.elvovia.ad.internal

import android.app.Activity
import android.net.Uri
import android.util.Size
import android.view.TextureView
import androidx.media3.common.MediaItem
import com.elvovia.ad.internal.ad.AdInfo
import com.elvovia.ad.internal.context.AdContext
import com.elvovia.ad.internal.fullscreen.FullscreenConfig
import com.elvovia.ad.internal.hub.ad_instance.AdInstance
import com.elvovia.ad.internal.hub.global.GlobalEventHub
import com.elvovia.ad.internal.layouter.LayoutCallback
import com.elvovia.ad.internal.layouter.LayoutConfigProvider
import com.elvovia.ad.internal.layouter.LayoutState
import com.elvovia.ad.internal.movie.exoplayer.ExoPlayerController
import com.elvovia.ad.internal.movie.exoplayer.PlayerBuilder
import com.elvovia.ad.internal.movie.exoplayer.PlayingState
import com.elvovia.ad.internal.soundstate.ApplicationSoundState
import com.elvovia.ad.internal.soundstate.SoundState
import com.elvovia.ad.internal.soundstate.SoundStateManager
import com.elvovia.ad.internal.view.AdLayoutView
import com.elvovia.ad.internal.view.ContentAdView
import com.elvovia.ad.internal.view.PlayerLayout
import com.elvovia.ad.internal.viewability.ViewabilityCalculator
import kotlin.math.max

/**
 * One showing of a loaded ad in [activity]: its instance, player, sound and app state, ad view,
 * viewability calculator and the [layoutView] (with its layouter and the ad's custom layout) that
 * the caller puts on screen. Playback events move the layout state that the custom layout follows.
 */
internal class ShownAd(activity: Activity, val adContext: AdContext, hub: GlobalEventHub, fullScreen: Boolean) :
    ExoPlayerController.Listener {

    val adInstance = AdInstance(activity, adContext, hub)
    val playerLayout: PlayerLayout
    val player: ExoPlayerController
    val appState: AppState
    val adView: ContentAdView
    val viewability: ViewabilityCalculator
    val fullscreenConfig: FullscreenConfig
    val layoutCallback: LayoutCallback
    val layoutView: AdLayoutView
    private var completed = false
    private val tick = Runnable { onPlaybackEvent("tick", player.currentPositionMs) }

    init {
        val ad = adContext.ad
        val textureView = TextureView(activity)
        playerLayout = PlayerLayout(activity, textureView)
        val media = ad.movie?.let { url -> adContext.cache.file(url)?.let { Uri.fromFile(it).toString() } ?: url }
        player = ExoPlayerController(
            PlayerBuilder(
                activity, textureView, playerLayout,
                if (media == null) MediaItem.EMPTY else MediaItem.fromUri(media), AdInfo(ad.stallTimeoutMs)
            ), false, this
        )
        val soundStateManager = SoundStateManager(
            ApplicationSoundState(adContext.adConfig.slotConfig.soundState, SoundState.UNSPECIFIED)
        )
        appState = AppState(adInstance, soundStateManager, player, AppState.ClickHandler { onClick() }, hub)
        adInstance.clickListeners.add(appState)
        adInstance.soundToggleListeners.add(appState)
        adView = adContext.adViewFactory.create(activity, adContext, appState, adInstance, playerLayout) as ContentAdView
        viewability = ViewabilityCalculator(activity, adContext, adView)
        adView.viewabilityCalculator = viewability
        fullscreenConfig = FullscreenConfig(adInstance, appState)
        if (fullScreen) {
            appState.fullScreenConfig = fullscreenConfig
            appState.showFullScreen()
        }
        layoutCallback = LayoutCallback(layoutState(0))
        val layout = adContext.formatConfig.customLayoutConfig
        layoutView = AdLayoutView(
            activity, adContext.adViewFactory, adInstance, adView, adContext,
            LayoutConfigProvider(layout?.let { Size(it.width, it.height) }, true, adContext.formatConfig.fullscreenConfig),
            fullscreenConfig, viewability, layoutCallback
        )
        layoutView.attachChildViews()
    }

    private fun onClick() {
        adInstance.beacon("click", player.currentPositionMs, null)
        adContext.ad.clickUrl?.let { adInstance.openUrl(it) }
    }

    private fun layoutState(positionMs: Int): LayoutState {
        val duration = player.durationMs.toInt().takeIf { it > 0 } ?: adContext.ad.durationMs ?: 0
        val position = if (completed) duration else positionMs
        return LayoutState(
            completed, position, appState.soundStateManager.getSoundState().isSoundEnabled(), appState.isFullScreen,
            duration, max(0, duration - position), if (duration > 0) position.toFloat() / duration else 0f
        )
    }

    override fun onPlaybackEvent(event: String, positionMs: Int) {
        when (event) {
            "play" -> completed = false
            "complete" -> completed = true
        }
        if (event == "play") {
            appState.onVideoStarted()
        }
        layoutCallback.update(layoutState(positionMs))
        appState.handler.removeCallbacks(tick)
        if (player.state is PlayingState) {
            appState.handler.postDelayed(tick, TICK_MS)
        }
    }

    override fun onPlaybackError(positionMs: Int, error: DetailedError) {
        appState.reportError(positionMs, error)
    }

    /** Ends the showing: playback stops and a full-screen session is finished. */
    fun finish() {
        fullscreenConfig.finished.set(true)
        appState.handler.removeCallbacks(tick)
        player.stop()
    }

    companion object {
        const val TICK_MS = 250L
    }
}
