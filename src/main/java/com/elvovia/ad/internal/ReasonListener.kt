package com.elvovia.ad.internal

import com.elvovia.ad.internal.bgtask.TaskQueue
import com.elvovia.ad.internal.context.SignalFailReason
import com.elvovia.ad.internal.tracking_data.TrackingData

/**
 * Told why signals could not be taken from fresh sync data; at most one task runs per request.
 */
internal interface ReasonListener {
    val lock: Any
    val trackingData: TrackingData?
    var isRequested: Boolean
    var isCompleted: Boolean
    val taskQueue: TaskQueue
    fun createTask(reason: SignalFailReason): Runnable
}
