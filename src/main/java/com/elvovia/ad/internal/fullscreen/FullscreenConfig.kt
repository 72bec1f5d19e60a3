package com.elvovia.ad.internal.fullscreen

import com.elvovia.ad.internal.AppState
import com.elvovia.ad.internal.hub.ad_instance.AdInstance
import java.util.concurrent.atomic.AtomicBoolean

/** One fullscreen session of an ad; [finished] is set once it is closed. */
internal class FullscreenConfig(val logger: AdInstance, val appState: AppState) {
    val finished = AtomicBoolean(false)

    fun pause() {
        appState.player.pause()
    }
}
