/*
 * Fullscreen ad callbacks plus the reward the user has earned.
 */
package io.privonor.wave.dsp.ads

public interface PrivonorAdsRewardedAdListener : PrivonorAdsFullscreenAdListener {
    public fun onUserRewarded(reward: PrivonorAdsReward)
}
