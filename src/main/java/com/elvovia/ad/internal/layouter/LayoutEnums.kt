package com.elvovia.ad.internal.layouter

enum class TouchAreaType {
    CLICKABLE_WHOLE,
    CLOSE_BUTTON,
    FULL_SCREEN,
    SOUND_TOGGLE,
    PAUSE,
    RESUME,
    CLICKABLE_ELEMENT,
    REPLAY
}

enum class CustomLayoutUIElementType {
    TEXT,
    IMAGE,
    CLOSE_BUTTON,
    WEB_VIEW,
    SHAPE,
    COUNTDOWN,
    AD_IMAGE
}

enum class TextAlignment {
    CENTER,
    START,
    END
}

/** Time condition of an element. */
enum class TimeConditionType {
    ALWAYS,
    COMPLETED,
    NOT_COMPLETED,
    TIME_RANGE,
    AFTER_TIME
}

/** Sound condition of an element. */
enum class SoundConditionType {
    ALWAYS,
    ON,
    OFF
}

/** Full-screen condition of an element. */
enum class FullScreenConditionType {
    ALWAYS,
    ON,
    OFF
}
