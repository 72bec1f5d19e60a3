package io.privonor.wave.sdk

import io.privonor.wave.sdk.banner.PrivonorBannerPosition
import io.privonor.wave.sdk.banner.PrivonorBannerSize

/**
 * Config for the banner ad
 *
 * @param bannerSize The [PrivonorBannerSize] of the [io.privonor.wave.sdk.banner.ui.PrivonorBannerLayout]
 * Default [PrivonorBannerSize.MOBILE_LEADERBOARD]
 *
 * @param bannerPosition The [PrivonorBannerPosition] of the [io.privonor.wave.sdk.banner.ui.PrivonorBannerLayout]
 * Default [PrivonorBannerPosition.BOTTOM]
 */
class PrivonorBannerConfig @JvmOverloads constructor(
    val bannerSize: PrivonorBannerSize = PrivonorBannerSize.MOBILE_LEADERBOARD,
    val bannerPosition: PrivonorBannerPosition = PrivonorBannerPosition.BOTTOM,
)
