package io.privonor.wave.sdk.banner

/**
 * Where a banner shown by the API is placed in the activity.
 */
enum class PrivonorBannerPosition {
    /**
     * Centered horizontally at the bottom of the activity's content.
     */
    BOTTOM,
}
