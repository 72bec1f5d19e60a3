/*
 * Keeps the playback state of one shown ad and ties its player to the sound state manager. At
 * construction it registers itself with the manager and sets the player's mute from the returned
 * state; later snapshots arrive through onSoundStateChanged. The fullscreen and video-started
 * flags only ever go from false to true in this class. Errors go to two places: an error beacon
 * through the global hub, and a remote log line through the ad instance.
 */
package com.elvovia.ad.internal

import android.os.Handler
import android.os.Looper
import com.elvovia.ad.internal.beacon.BeaconEvent
import com.elvovia.ad.internal.fullscreen.FullscreenConfig
import com.elvovia.ad.internal.hub.ad_instance.AdInstance
import com.elvovia.ad.internal.hub.global.GlobalEventHub
import com.elvovia.ad.internal.logger.LogEvent
import com.elvovia.ad.internal.media_config.LogLevel
import com.elvovia.ad.internal.movie.exoplayer.ExoPlayerController
import com.elvovia.ad.internal.movie.exoplayer.PlayerState
import com.elvovia.ad.internal.soundstate.SoundStateManager
import com.elvovia.ad.internal.soundstate.SoundStateSnapshot

/**
 * The state of one shown ad: its player, its sound state, its click action and, while shown full
 * screen, its fullscreen config.
 */
internal class AppState(
    val adInstance: AdInstance,
    val soundStateManager: SoundStateManager,
    val player: ExoPlayerController,
    val clickHandler: ClickHandler,
    private val hub: GlobalEventHub
) {
    /**
     * A single-method interface, so a lambda can serve as the click action held in clickHandler.
     */
    fun interface ClickHandler {
        fun onClick()
    }

    /** Remembers where playback stood when the ad was paused, so it can continue from there. */
    class PositionTracker {
        /**
         * Stays 0 until updatePosition is first called.
         */
        var positionMs = 0
            private set
        var playerState: PlayerState? = null
            private set

        /**
         * Replaces both values together without comparing them to the previous pair.
         */
        fun updatePosition(positionMs: Int, playerState: PlayerState?) {
            this.positionMs = positionMs
            this.playerState = playerState
        }
    }

    /**
     * Bound to the main looper, so work posted through it runs on the UI thread whichever thread
     * posts it.
     */
    val handler = Handler(Looper.getMainLooper())
    val positionTracker = PositionTracker()
    /**
     * Public and writable; AppState itself never assigns it.
     */
    var fullScreenConfig: FullscreenConfig? = null
    var isFullScreen = false
        private set
    var isVideoStarted = false
        private set

    /**
     * Read from the player on every access rather than stored.
     */
    val lastPlayerState: PlayerState
        get() = player.state

    /**
     * Registering here means this state receives sound changes from the moment it exists. The
     * returned snapshot sets the initial mute, so the player starts in the right state before the
     * first change arrives.
     */
    init {
        player.setUnmuted(soundStateManager.registerListenerAndGetSoundState(this).isSoundEnabled())
    }

    /**
     * Sound enabled means unmuted: isSoundEnabled is passed straight to setUnmuted.
     */
    fun onSoundStateChanged(snapshot: SoundStateSnapshot) {
        player.setUnmuted(snapshot.isSoundEnabled())
    }

    fun showFullScreen() {
        isFullScreen = true
    }

    fun onVideoStarted() {
        isVideoStarted = true
    }

    /**
     * positionMs is widened to Long for the beacon, which carries no viewability data and no extra
     * message. The log line uses the error's combined message.
     */
    fun reportError(positionMs: Int, error: DetailedError) {
        val ad = adInstance.adContext.ad
        hub.sendErrorBeacon(
            BeaconEvent(ad, adInstance.adContext.adConfig.loadContext, error, adInstance.adContext.moviePlayerType, positionMs.toLong(), null, null)
        )
        adInstance.log(LogEvent(LogLevel.ERROR, adInstance.adContext.adConfig.loadContext, ad, error.message()))
    }
}
