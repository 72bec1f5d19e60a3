package io.privonor.wave.dsp.ads

/**
 * Contains the information about the reward of a rewarded video ad.
 *
 * @property amount Reward amount.
 * @property currency Reward currency.
 */
public data class PrivonorAdsReward(
    public val amount: Float,
    public val currency: String,
)
