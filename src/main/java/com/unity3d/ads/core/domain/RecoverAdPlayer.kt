package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.model.AdObject

/**
 * Tries to recover the ad player of an [AdObject] and reports the outcome as a [Result].
 */
interface RecoverAdPlayer {
    /**
     * Failed carries one of the REASON_ constants below as its reason string.
     */
    suspend operator fun invoke(adObject: AdObject): Result

    companion object {
        // Reason codes carried by Result.Failed.
        const val REASON_AD_VIEWER_ERROR = "ad_viewer_error"
        const val REASON_NO_LOAD_DATA = "no_load_data"
        const val REASON_TIMEOUT = "timeout"
        const val REASON_EXCEPTION = "exception"
    }

    /**
     * NotNeeded, NotRecoverable and Failed are distinct outcomes; callers should not treat them
     * alike.
     */
    sealed class Result {
        object Recovered : Result()
        object NotNeeded : Result()
        object NotRecoverable : Result()
        data class Failed(val reason: String) : Result()
    }
}
