package com.elvovia.ad.internal.tracking_data

/** The TCF values from the default shared preferences; null where the key is absent. */
data class TcfConsentData(val gdprApplies: Int?, val tcString: String?)

/** [status] 1 means the user limited ad tracking. */
class TrackingData(val status: Int)

/** Gives the device's advertising id, or null when there is none. */
fun interface AdIdFetcher {
    fun fetch(): String?
}
