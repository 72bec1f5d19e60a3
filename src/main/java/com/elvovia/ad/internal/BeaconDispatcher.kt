package com.elvovia.ad.internal

import com.elvovia.ad.internal.bgtask.RequestContext
import com.elvovia.ad.internal.bgtask.TaskQueue
import com.elvovia.ad.internal.http.HttpClient
import com.elvovia.ad.internal.hub.global.BeaconListener
import com.elvovia.ad.internal.media_config.LogLevel
import com.elvovia.ad.internal.tracking_data.TrackingData

/**
 * Sends beacons, error beacons and remote logs to the ad service through its task queue.
 */
internal class BeaconDispatcher(
    val taskQueue: TaskQueue,
    val requestContext: RequestContext,
    val requestClient: HttpClient,
    var minRemoteLogLevel: LogLevel
) : BeaconListener {
    val lock = Any()
    var trackingData: TrackingData? = null

    fun isTrackingLimited(): Boolean = synchronized(lock) { trackingData?.status == 1 }
}
