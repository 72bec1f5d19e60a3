package io.privonor.wave.sdk.banner

/**
 * Represents the sizes for banner advertisements.
 *
 * @property width The width of the banner.
 * @property height The height of the banner.
 */
enum class PrivonorBannerSize(val width: Int, val height: Int) {

    /**
     * 320x50.
     */
    MOBILE_LEADERBOARD(320, 50),
    MREC(300, 250),
    LEADERBOARD(728, 90),
    ;

    /**
     * Every shipped entry is positive, so this only fails for a zero or negative dimension.
     */
    internal val isValid: Boolean
        get() {
            return (width > 0) and (height > 0)
        }

    internal companion object {
        /**
         * Indices follow the order of the XML bannerSize enum; any other value gives null.
         */
        fun fromStyleableInt(value: Int): PrivonorBannerSize? {
            return when (value) {
                0 -> MOBILE_LEADERBOARD
                1 -> MREC
                2 -> LEADERBOARD
                else -> null
            }
        }

        /**
         * Only exact width and height matches are found; any other size falls back to
         * MOBILE_LEADERBOARD, e.g. 320x100 becomes 320x50.
         */
        fun from(width: Int, height: Int): PrivonorBannerSize {
            return PrivonorBannerSize.entries.find {
                (it.width == width && it.height == height)
            } ?: MOBILE_LEADERBOARD
        }
    }
}
