/*
 * Holds one monitoring event's required id and its optional ad, session and campaign context.
 */
package com.ogury.core.internal.network.observer

data class MonitoringEventInfo(
    val eventId: String,
    val eventName: String?,
    val adUnitId: String?,
    val sessionId: String?,
    val campaignId: String?,
    val creativeId: String?,
)
