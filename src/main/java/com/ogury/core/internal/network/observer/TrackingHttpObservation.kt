/*
 * Records the outcome of one tracking HTTP request and the monitoring events it carried.
 */
package com.ogury.core.internal.network.observer

data class TrackingHttpObservation(
    val endpoint: TrackingHttpEndpoint,
    val url: String,
    val method: String,
    val success: Boolean,
    val statusCode: Int,
    val eventName: String? = null,
    val monitoringEvents: List<MonitoringEventInfo> = emptyList(),
) {
    /**
     * Recomputed on every read, and empty when no events are attached.
     */
    val eventIds: List<String> get() = monitoringEvents.map { it.eventId }
}
