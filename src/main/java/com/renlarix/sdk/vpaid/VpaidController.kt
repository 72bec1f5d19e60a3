/*
 * Wraps a VAST load listener so that VPAID creatives are detected, then starts at most one
 * VpaidPlayback per controller when the player reports a VPAID linear. The render, pause, resume
 * and mute calls are forwarded to that playback, and each returns whether a playback existed.
 * After destroy(), later linears start nothing.
 */
package com.renlarix.sdk.vpaid

import android.content.Context
import android.os.Build
import com.renlarix.sdk.AdRendererConfig
import com.renlarix.sdk.AdRendererListener
import com.renlarix.sdk.config.ObservableConfigKey
import com.renlarix.sdk.exception.handleExceptions
import com.renlarix.videoplayer.VideoPlayer
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.VastLinear
import com.renlarix.videoplayer.model.VastMediaFile

internal class VpaidController(
  private val context: Context,
  private val config: AdRendererConfig,
  private val listener: AdRendererListener,
  private val host: VpaidPlayback.Host,
  private val apiLevel: Int = Build.VERSION.SDK_INT,
) {
  private var playback: VpaidPlayback? = null
  private var destroyed = false

  fun wrap(player: VideoPlayer, listener: VideoPlayer.LoadListener): VideoPlayer.LoadListener {
    // Elvis binds tighter than &&. VPAID is therefore enabled when vpaidAllowed is true and either
    // the observable config is absent or its VPAID_ENABLED value is true.
    val configAllows = config.vpaidAllowed &&
        config.observableConfig?.getBooleanValue(ObservableConfigKey.VPAID_ENABLED, true) ?: true
    // On API levels below N, the caller's listener is returned as-is and VPAID is never
    // considered.
    if (!configAllows || apiLevel < Build.VERSION_CODES.N) {
      return listener
    }

    return object : VideoPlayer.VpaidLoadListener() {
      override fun onVpaidLinearFound(mediaFile: VastMediaFile, linear: VastLinear) {
        handleExceptions {
          if (playback == null && !destroyed) {
            // The controller's AdRendererListener is used here, not the wrapped load listener,
            // which shares its name.
            playback = VpaidPlayback.start(context, config, this@VpaidController.listener, host, player, mediaFile, linear)
          }
        }
      }

      /**
       * Load completion and errors still reach the original load listener.
       */
      override fun onVideoLoaded() = listener.onVideoLoaded()

      override fun onError(error: VastError?) = listener.onError(error)
    }
  }

  fun render(): Boolean {
    return handle { it.render() }
  }

  fun onCloseRequested(): Boolean? {
    // Returns null when no playback exists, which distinguishes that case from the playback's own
    // answer.
    return playback?.onCloseRequested()
  }

  fun onAppPause(): Boolean {
    return handle { it.onAppPause() }
  }

  fun onAppResume(): Boolean {
    return handle { it.onAppResume() }
  }

  fun setMuted(muted: Boolean): Boolean {
    return handle { it.setMuted(muted) }
  }

  fun destroy() {
    // The flag is set before release so that a late onVpaidLinearFound cannot start a new
    // playback.
    destroyed = true
    playback?.destroy()
    playback = null
  }

  private fun handle(action: (VpaidPlayback) -> Unit): Boolean {
    val it = playback
    if (it == null) return false
    action(it)
    return true
  }
}
