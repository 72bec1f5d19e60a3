/*
 * Keeps a process-wide set of observers and passes each observation to all of them synchronously
 * on the caller's thread.
 */
package com.ogury.core.internal.network.observer

import com.ogury.core.internal.OguryTestHooks
import java.util.concurrent.CopyOnWriteArraySet

object TrackingHttpObserverRegistry {

    /**
     * Iterating over a copy-on-write set lets observers unregister during a notification, and
     * adding the same observer twice keeps one entry.
     */
    private val observers = CopyOnWriteArraySet<TrackingHttpObserver>()

    fun register(observer: TrackingHttpObserver) {
        // Observers are added only while test hooks are active, but removing and clearing always
        // work.
        if (!OguryTestHooks.isActive()) return
        observers.add(observer)
    }

    fun unregister(observer: TrackingHttpObserver) {
        observers.remove(observer)
    }

    fun clear() {
        observers.clear()
    }

    fun isEnabled(): Boolean = observers.isNotEmpty()

    fun notifyObserved(observation: TrackingHttpObservation) {
        if (observers.isEmpty()) return
        for (observer in observers) {
            observer.onTrackingHttp(observation)
        }
    }
}
