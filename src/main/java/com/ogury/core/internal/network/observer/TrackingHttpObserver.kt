/*
 * Receives each tracking HTTP observation that the registry hands out.
 */
package com.ogury.core.internal.network.observer

interface TrackingHttpObserver {
    fun onTrackingHttp(observation: TrackingHttpObservation)
}
