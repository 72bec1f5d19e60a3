package com.elvovia.ad.internal.hub.ad_instance

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.elvovia.ad.internal.AppState
import com.elvovia.ad.internal.beacon.BeaconParam
import com.elvovia.ad.internal.beacon.ViewabilityData
import com.elvovia.ad.internal.context.AdContext
import com.elvovia.ad.internal.hub.global.GlobalEventHub
import com.elvovia.ad.internal.logger.LogEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One shown ad: the states that listen to its clicks and sound toggles, and the things that are
 * paused and resumed with its view.
 */
internal class AdInstance(
    private val context: Context,
    val adContext: AdContext,
    private val hub: GlobalEventHub
) {
    /** Something that is paused when the ad view leaves the window and resumed when it returns. */
    interface LifecycleTarget {
        fun resume()
        fun pause()
    }

    class LifecycleEntry(val target: LifecycleTarget, val resumable: Boolean) {
        var isAttached = false
    }

    val clickListeners = CopyOnWriteArrayList<AppState>()
    val soundToggleListeners = CopyOnWriteArrayList<AppState>()
    val lifecycleEntries = CopyOnWriteArrayList<LifecycleEntry>()

    @Volatile
    var isStarted = false
        private set

    /** Resumes every resumable entry that is attached. */
    fun resume() {
        for (entry in lifecycleEntries) {
            if (entry.isAttached && entry.resumable) {
                entry.target.resume()
            }
        }
    }

    fun start() {
        isStarted = true
        resume()
    }

    fun openUrl(url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Sends the [eventName] beacon (impression, click, ...) of this ad through the hub. */
    fun beacon(eventName: String, positionMs: Int, viewabilityData: ViewabilityData?) {
        hub.sendBeacon(BeaconParam(adContext.adConfig.loadContext, adContext.ad, eventName, positionMs.toLong(), viewabilityData))
    }

    fun log(event: LogEvent) {
        hub.sendRemoteLog(event)
    }
}
