/*
 * Types passed from an ad check to its listeners: either an outcome, which has a kind and, for a
 * completed check, the candidate ads, or a detailed error.
 */
package com.elvovia.ad.internal.ad_check

import com.elvovia.ad.internal.DetailedError
import com.elvovia.ad.internal.ad.Ad

class AdCandidate(val ad: Ad)

/** [candidates] is set for COMPLETED only. */
class AdCheckOutcome(val kind: Kind, val candidates: List<AdCandidate>?) {
    enum class Kind {
        COMPLETED,
        NO_MATCHING_AD,
        CANCELLED
    }
}

fun interface AdCheckErrorListener {
    fun onAdCheckError(error: DetailedError)
}

fun interface AdCheckListener {
    fun onAdCheckResult(outcome: AdCheckOutcome)
}
