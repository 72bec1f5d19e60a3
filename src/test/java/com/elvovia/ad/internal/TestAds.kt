package com.elvovia.ad.internal

import android.content.Context
import android.view.TextureView
import androidx.media3.common.MediaItem
import com.elvovia.ad.CreativeType
import com.elvovia.ad.internal.ad.Ad
import com.elvovia.ad.internal.ad.AdPlayerType
import com.elvovia.ad.internal.ad.FormatConfig
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutConfig
import com.elvovia.ad.internal.beacon.MoviePlayerType
import com.elvovia.ad.internal.cache.LocalCacheFileCollection
import com.elvovia.ad.internal.context.AdConfig
import com.elvovia.ad.internal.context.AdContext
import com.elvovia.ad.internal.context.AdFormat
import com.elvovia.ad.internal.context.LoadContext
import com.elvovia.ad.internal.hub.ad_instance.AdInstance
import com.elvovia.ad.internal.hub.global.GlobalEventHub
import com.elvovia.ad.internal.media_config.DefaultMediaConfigSlot
import com.elvovia.ad.internal.media_config.MediaConfig
import com.elvovia.ad.internal.media_config.MediaSettings
import com.elvovia.ad.internal.media_config.SlotConfig
import com.elvovia.ad.internal.movie.exoplayer.ExoPlayerController
import com.elvovia.ad.internal.movie.exoplayer.PlayerBuilder
import com.elvovia.ad.internal.soundstate.ApplicationSoundState
import com.elvovia.ad.internal.soundstate.SoundState
import com.elvovia.ad.internal.soundstate.SoundStateManager
import com.elvovia.ad.internal.view.AbstractAdView
import com.elvovia.ad.internal.view.PlayerLayout
import com.elvovia.ad.internal.viewability.ViewabilityRates
import java.io.File

/** A shown ad built the way a load builds it, for view tests. */
internal class TestAd(context: Context, layout: CustomLayoutConfig?, resources: List<String> = emptyList(),
    settings: MediaSettings = MediaConfig.DEFAULT_SETTINGS, onClick: () -> Unit = {}) {
    val hub = GlobalEventHub()
    val adContext: AdContext
    val adInstance: AdInstance
    val appState: AppState
    val adView: AbstractAdView

    init {
        val ad = Ad("ad", CreativeType.NOT_MOVIE, AdPlayerType.STREAMING_PLAYER, emptyList(),
            emptyList(), emptyList(), null, null, null)
        val loadContext = LoadContext("r", "app", "slot", null)
        val mediaConfig = MediaConfig(emptyList(), false, 300000L, false, DefaultMediaConfigSlot(), settings)
        val adConfig = AdConfig(loadContext, mediaConfig, SlotConfig("slot", true, SoundState.UNSPECIFIED, 0.01, false), null)
        adContext = AdContext(ad, null, adConfig, FormatConfig("fc", layout, null), AdFormat.CUSTOM_LAYOUT,
            LocalCacheFileCollection(File(context.cacheDir, "t")).add(resources)!!, AdViewFactory(context),
            MoviePlayerType.NOT_MOVIE)
        adInstance = AdInstance(context, adContext, hub)
        val textureView = TextureView(context)
        val player = ExoPlayerController(
            PlayerBuilder(context, textureView, PlayerLayout(context, textureView), MediaItem.EMPTY, null), false, null)
        appState = AppState(adInstance, SoundStateManager(ApplicationSoundState(SoundState.UNSPECIFIED, SoundState.UNSPECIFIED)),
            player, AppState.ClickHandler(onClick), hub)
        adInstance.clickListeners.add(appState)
        adView = object : AbstractAdView(context, adContext, appState, adInstance) {
            override fun setSoundEnabled(enabled: Boolean) {}
            override fun onVisible() {}
            override fun onHidden() {}
            override fun isReady() = true
            override fun getCurrentPositionMs() = 0
            override fun pause() {}
            override fun resume() {}
            override fun setViewabilityListener(rates: ViewabilityRates) {}
        }
    }
}
