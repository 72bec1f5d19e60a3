package com.renlarix.sdk.vast

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.renlarix.sdk.AdRendererConfig
import com.renlarix.sdk.AdRendererListener
import com.renlarix.sdk.AdRendererType
import com.renlarix.sdk.internal.RtbLossReason
import com.renlarix.sdk.omid.OmidService
import com.renlarix.sdk.omid.VpaidOmidBridge
import com.renlarix.sdk.vpaid.VpaidController
import com.renlarix.sdk.vpaid.VpaidPlayback
import com.renlarix.videoplayer.VideoPlayer
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.VastLinear
import com.renlarix.videoplayer.model.VastMediaFile

/**
 * Renders a VAST video ad of [player] in [contentContainer]. A linear whose media file is a VPAID
 * script plays through a [VpaidController] made for the player, with this renderer as its host;
 * the ad renders as soon as it has loaded.
 */
internal class VastAdRenderer(
    private val context: Context,
    config: AdRendererConfig,
    listener: AdRendererListener,
    private val player: VideoPlayer,
    override val contentContainer: ViewGroup,
    private val events: Listener,
    override val loaderView: View? = null,
) : VpaidPlayback.Host {

    /** What the renderer reports to its owner. */
    interface Listener {
        fun onLoaded()
        fun onImpression()
        fun onLifecycleEvent(event: VastAdLifecycleEvent)
        fun onClosed()
        fun onFailed(reason: RtbLossReason)
    }

    /** Steps of a VAST video ad reported to the renderer's host. */
    enum class VastAdLifecycleEvent {
        VAST_VIDEO_LOADED,
        VAST_VIDEO_STARTED,
        VAST_VIDEO_FIRST_QUARTILE,
        VAST_VIDEO_MIDPOINT,
        VAST_VIDEO_THIRD_QUARTILE,
        VAST_VIDEO_SKIPPED,
        VAST_VIDEO_COMPLETED
    }

    private val vpaid = VpaidController(context, config, listener, this)

    // The ad's mute state: the creative starts with it and reports its own changes back.
    private var muted = false

    /** Loads [linear] with its [mediaFile] into the player; a VPAID script is taken by the controller. */
    fun load(linear: VastLinear, mediaFile: VastMediaFile) {
        player.load(linear, mediaFile, vpaid.wrap(player, object : VideoPlayer.LoadListener {
            override fun onVideoLoaded() = onPreloaded()
            override fun onError(error: VastError?) = onRuntimeError(RtbLossReason.UNSUPPORTED_MEDIA_FILE)
        }))
    }

    fun setMuted(muted: Boolean) {
        this.muted = muted
        vpaid.setMuted(muted)
    }

    fun onCloseRequested() = vpaid.onCloseRequested()

    fun onAppPause() = vpaid.onAppPause()

    fun onAppResume() = vpaid.onAppResume()

    fun destroy() = vpaid.destroy()

    override val externalObstructions: List<View> = emptyList()

    override fun resolveMuted() = muted

    override fun reportImpression() = events.onImpression()

    override fun onLifecycleEvent(event: VastAdLifecycleEvent) = events.onLifecycleEvent(event)

    override fun onPreloaded() {
        events.onLoaded()
        vpaid.render()
    }

    override fun onRuntimeError(reason: RtbLossReason) = events.onFailed(reason)

    // The creative changed it itself, so it is not sent back to the creative.
    override fun onCreativeMuteChanged(muted: Boolean) {
        this.muted = muted
    }

    override fun hideLoader() {
        loaderView?.visibility = View.GONE
    }

    // The VPAID close button is the ad's only skip control, so there is nothing else to update.
    override fun dispatchSkipAvailability() = Unit

    override fun onClosed() = events.onClosed()

    /** OMID is activated first: the VPAID page is built with its service script. */
    override fun takeVpaidOmidBridge(): VpaidOmidBridge? =
        if (OmidService.activate(context)) OmidService.createOmidBridge(AdRendererType.VPAID) as? VpaidOmidBridge else null
}
