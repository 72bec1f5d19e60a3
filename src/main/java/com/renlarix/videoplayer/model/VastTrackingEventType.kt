package com.renlarix.videoplayer.model

/** VAST tracking events, named as in the VAST "event" attribute. */
@Suppress("EnumEntryName")
enum class VastTrackingEventType {
    start,
    firstQuartile,
    midpoint,
    thirdQuartile,
    complete,
    pause,
    resume,
    skip,
    mute,
    unmute,
    playerExpand,
    fullscreen,
    closeLinear
}
