package com.renlarix.videoplayer

import android.content.Context
import android.widget.FrameLayout
import com.renlarix.sdk.StabilityHelper
import com.renlarix.sdk.logging.HttpRequestTracker
import com.renlarix.videoplayer.model.OmidVerificationScript
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.VastLinear
import com.renlarix.videoplayer.model.VastMediaFile
import com.renlarix.videoplayer.model.VastTrackingEventType
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The VAST video view and the VAST tracking of its ad: each tracked event fires the ad's tracker
 * URLs (GET, in the order they were tracked).
 */
internal open class VideoPlayer(
    context: Context,
    private val impressionUrls: List<String> = emptyList(),
    private val trackingUrls: Map<VastTrackingEventType, List<String>> = emptyMap(),
    /** Progress trackers: offset in ms to URL. */
    private val progressUrls: List<Pair<Long, String>> = emptyList(),
    private val errorUrls: List<String> = emptyList(),
    private val clickThroughUrl: String? = null,
    private val clickTrackingUrls: List<String> = emptyList(),
    private val omidVerificationScripts: List<OmidVerificationScript> = emptyList(),
) : FrameLayout(context) {

    interface LoadListener {
        fun onVideoLoaded()
        fun onError(error: VastError?)
    }

    /** A load listener that also takes linears whose only media files are VPAID scripts. */
    abstract class VpaidLoadListener : LoadListener {
        abstract fun onVpaidLinearFound(mediaFile: VastMediaFile, linear: VastLinear)
    }

    /**
     * Loads the ad's [linear]. This player plays no media of its own: a linear whose media file is
     * a VPAID script goes to a [VpaidLoadListener], any other listener gets MEDIAFILES_UNSUPPORTED.
     */
    fun load(linear: VastLinear, mediaFile: VastMediaFile, listener: LoadListener) {
        if (listener is VpaidLoadListener) listener.onVpaidLinearFound(mediaFile, linear)
        else listener.onError(VastError.MEDIAFILES_UNSUPPORTED)
    }

    private var impressionTracked = false
    private val progressFired = mutableSetOf<Long>()

    /** Fires the impression trackers once, then runs [onTracked]. */
    fun trackVpaidImpression(onTracked: () -> Unit) {
        if (impressionTracked) return
        impressionTracked = true
        fire(impressionUrls)
        onTracked()
    }

    fun trackVpaidEvent(eventType: VastTrackingEventType) {
        fire(trackingUrls[eventType].orEmpty())
    }

    /** Fires each progress tracker once, when playback passes its offset. */
    fun trackVpaidProgress(elapsedMillis: Long, durationMillis: Long) {
        val due = progressUrls.filter { (offset, _) -> offset <= elapsedMillis && offset <= durationMillis && progressFired.add(offset) }
        fire(due.map { it.second })
    }

    /** Fires the click trackers and returns the URL to open: the creative's, else the VAST ClickThrough. */
    fun trackVpaidClickThrough(url: String?, playerHandles: Boolean): String? {
        fire(clickTrackingUrls)
        return if (playerHandles) url ?: clickThroughUrl else url
    }

    fun trackVpaidError(error: VastError) {
        fire(errorUrls.map { it.replace("[ERRORCODE]", error.code.toString()) })
    }

    fun vpaidOmidVerificationScripts(): List<OmidVerificationScript> = omidVerificationScripts

    private fun fire(urls: List<String>) {
        for (url in urls) {
            HttpRequestTracker.logHttpRequest(url)
            pixelExecutor.execute {
                try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    connection.connectTimeout = TIMEOUT_MS
                    connection.readTimeout = TIMEOUT_MS
                    connection.responseCode
                    connection.disconnect()
                } catch (e: Exception) {
                    StabilityHelper.logException(this, e)
                }
            }
        }
    }

    private companion object {
        const val TIMEOUT_MS = 10_000
        // One thread, so trackers reach the servers in the order they were tracked.
        val pixelExecutor: Executor = Executors.newSingleThreadExecutor()
    }
}
