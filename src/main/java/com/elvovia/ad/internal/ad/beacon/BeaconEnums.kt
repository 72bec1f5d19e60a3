package com.elvovia.ad.internal.ad.beacon

enum class EventClockType(val value: Int) {
    PLAYBACK_TIME(1),
    WALL_CLOCK(2)
}

enum class MeasurementStrategy(val value: Int) {
    CONTINUOUS(1),
    CUMULATIVE(2)
}

/** VIEWABLE measures the part not covered by other views, VISIBLE the part on screen. */
enum class ViewabilityType {
    VIEWABLE,
    VISIBLE
}

/** MainArea is the ad view itself, AdComponent the alternate target view inside it. */
enum class ViewabilityCheckTarget {
    MainArea,
    AdComponent
}
