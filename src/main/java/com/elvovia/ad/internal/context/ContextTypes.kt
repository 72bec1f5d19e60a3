package com.elvovia.ad.internal.context

import com.elvovia.ad.internal.DetailedError

/** Ordinals 0 and 1 are shown in a custom layout, 2 and 3 full screen. */
enum class AdFormat {
    CUSTOM_LAYOUT,
    NATIVE,
    INTERSTITIAL,
    REWARD
}

class LoadContext(val id: String, val appId: String, val slotId: String?, val mediationInfo: String?)

/** What the last data sync gave besides the media config. */
class SyncData(val token: String)

internal class LoadingContext(
    val adFormat: AdFormat,
    val adConfig: AdConfig,
    val syncData: SyncData?,
    val timeMs: Long
)

enum class SignalFailReason {
    UNINITIALIZED,
    SLOT_NOT_FOUND,
    STALE_DATA
}

internal fun interface SignalCollectCallback {
    fun onSuccess(adConfig: AdConfig)
}

fun interface SignalErrorCallback {
    fun onError(error: DetailedError)
}

internal fun interface AdCreateCallback {
    fun onCreated(adContext: AdContext)
}

fun interface AdFailureCallback {
    fun onFailure(error: DetailedError)
}
