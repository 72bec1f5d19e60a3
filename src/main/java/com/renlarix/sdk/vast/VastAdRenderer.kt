package com.renlarix.sdk.vast

internal class VastAdRenderer {
    /** Steps of a VAST video ad reported to the renderer's host. */
    enum class VastAdLifecycleEvent {
        VAST_VIDEO_LOADED,
        VAST_VIDEO_STARTED,
        VAST_VIDEO_FIRST_QUARTILE,
        VAST_VIDEO_MIDPOINT,
        VAST_VIDEO_THIRD_QUARTILE,
        VAST_VIDEO_SKIPPED,
        VAST_VIDEO_COMPLETED
    }
}
