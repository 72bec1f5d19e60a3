/*
 * Fans events out to registered listeners. Each method walks one CopyOnWriteArrayList and enqueues
 * a task on the task queue of every listener that qualifies. Because the lists are copy-on-write,
 * each loop walks a snapshot, so adding or removing listeners during a loop neither throws nor
 * changes that loop. Reason notifications are gated by per-listener flags that are changed under
 * the listener's lock. Beacons, error beacons and remote logs all go to the beacon listeners, and
 * each of those must be a BeaconDispatcher for the cast to succeed.
 */
package com.elvovia.ad.internal.hub.global

import com.elvovia.ad.internal.BeaconDispatcher
import com.elvovia.ad.internal.ReasonListener
import com.elvovia.ad.internal.beacon.BeaconEvent
import com.elvovia.ad.internal.beacon.BeaconParam
import com.elvovia.ad.internal.bgtask.BackgroundJob
import com.elvovia.ad.internal.bgtask.QueuedTask
import com.elvovia.ad.internal.bgtask.SendBeaconTask
import com.elvovia.ad.internal.bgtask.SendErrorBeaconTask
import com.elvovia.ad.internal.bgtask.SendRemoteLogTask
import com.elvovia.ad.internal.bgtask.TaskListener
import com.elvovia.ad.internal.bgtask.TaskRunnable
import com.elvovia.ad.internal.context.SignalFailReason
import com.elvovia.ad.internal.logger.LogEvent
import java.util.concurrent.CopyOnWriteArrayList

internal class GlobalEventHub {

    /**
     * The lists are public and mutable; listeners register by adding themselves to the matching
     * list.
     */
    val reasonListeners = CopyOnWriteArrayList<ReasonListener>()
    val loggerListeners = CopyOnWriteArrayList<LogListener>()
    val beaconListeners = CopyOnWriteArrayList<BeaconListener>()
    val errorBeaconListeners = CopyOnWriteArrayList<SendErrorBeaconListener>()
    val remoteLogListeners = CopyOnWriteArrayList<SendRemoteLogListener>()
    val pendingListeners = CopyOnWriteArrayList<PendingBeaconRemovedListener>()
    val taskListeners = CopyOnWriteArrayList<TaskListener>()
    val tcfConsentListeners = CopyOnWriteArrayList<TcfConsentListener>()

    /**
     * Enqueues at most one task per reason listener, built by that listener's createTask. The
     * check and the flag update happen together under listener.lock, so concurrent calls enqueue
     * only once per listener until isRequested is set back to false. The enqueue runs after the
     * lock is released.
     */
    fun notifyReason(reason: SignalFailReason) {
        for (listener in this.reasonListeners) {
            // Skip listeners whose tracking is limited or that were already requested.
            val shouldNotify = synchronized(listener.lock) {
                if (listener.trackingData?.status == 1 || listener.isRequested) {
                    false
                } else {
                    // isCompleted is reset so the new request starts out unfinished.
                    listener.isRequested = true
                    listener.isCompleted = false
                    true
                }
            }
            if (shouldNotify) {
                listener.taskQueue.enqueue(listener.createTask(reason))
            }
        }
    }

    /**
     * Enqueues a SendBeaconTask on every beacon listener whose tracking is not limited. Each task
     * is built with that dispatcher's own request context and client, so one beacon is sent once
     * per qualifying dispatcher.
     */
    fun sendBeacon(beaconParam: BeaconParam) {
        for (listener in this.beaconListeners) {
            val dispatcher = listener as BeaconDispatcher
            if (dispatcher.isTrackingLimited()) {
                continue
            }
            dispatcher.taskQueue.enqueue(
                SendBeaconTask(beaconParam, dispatcher.requestContext, dispatcher.requestClient)
            )
        }
    }

    /**
     * Same fan-out as sendBeacon, but with a SendErrorBeaconTask; it also walks beaconListeners.
     */
    fun sendErrorBeacon(errorBeaconParam: BeaconEvent) {
        for (listener in this.beaconListeners) {
            val dispatcher = listener as BeaconDispatcher
            if (dispatcher.isTrackingLimited()) {
                continue
            }
            dispatcher.taskQueue.enqueue(
                SendErrorBeaconTask(errorBeaconParam, dispatcher.requestContext, dispatcher.requestClient)
            )
        }
    }

    fun sendRemoteLog(remoteLogParam: LogEvent) {
        for (listener in this.beaconListeners) {
            val dispatcher = listener as BeaconDispatcher
            // Only send logs when tracking is not limited and the level reaches the configured minimum.
            val shouldSend = synchronized(dispatcher.lock) {
                // A null trackingData counts as not limited. Example: with a minimum level value
                // of 2, an event of level value 3 is sent and one of value 1 is dropped.
                dispatcher.trackingData?.status != 1 &&
                    dispatcher.minRemoteLogLevel.value <= remoteLogParam.level.value
            }
            if (shouldSend) {
                dispatcher.taskQueue.enqueue(
                    SendRemoteLogTask(remoteLogParam, dispatcher.requestContext, dispatcher.requestClient)
                )
            }
        }
    }

    /**
     * For each task listener, wraps the job with that queue's taskContext and enqueues it. Then it
     * posts one TaskRunnable per observer to that observer's handler, after the enqueue.
     */
    fun postBackgroundTask(task: BackgroundJob) {
        for (listener in this.taskListeners) {
            val queue = listener.taskQueue
            queue.enqueue(QueuedTask(task, queue.taskContext))
            for (observer in listener.observers) {
                observer.handler.post(TaskRunnable(observer))
            }
        }
    }
}
