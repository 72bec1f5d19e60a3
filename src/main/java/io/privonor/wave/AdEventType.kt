package io.privonor.wave

/**
 * What happened to a shown ad, as the show screen reports it to [AnalyticsTracker], and which part
 * of the ad (main creative, companion, install prompt) an event belongs to.
 */
enum class AdEventType {
    IMPRESSION,
    CLICK,
    DESTROY,
    USER_REWARDED,
    CREATIVE_SHOW,
    MAIN,
    COMPANION,
    INSTALL_PROMPT,
    VIDEO_START,
    VIDEO_FIRST_QUARTILE,
    VIDEO_HALF,
    VIDEO_THIRD_QUARTILE,
    VIDEO_COMPLETE,
    FOREGROUND,
    BACKGROUND,
    PAUSE,
    RESUME,
    CREATIVE_SHOW_ERROR,
}
