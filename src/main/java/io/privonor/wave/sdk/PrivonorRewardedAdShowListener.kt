package io.privonor.wave.sdk

/** A show listener that is also told when the user has earned the reward. */
interface PrivonorRewardedAdShowListener : PrivonorAdShowListener {
    fun onUserRewarded(placementId: String)
}
