/*
 * Names the kinds of tracking HTTP request that an observation can describe.
 */
package com.ogury.core.internal.network.observer

enum class TrackingHttpEndpoint {
    TRACK,
    MONITORING,
    AD_HISTORY,
    BEACON_GET,
}
