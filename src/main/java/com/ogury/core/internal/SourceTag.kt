package com.ogury.core.internal

/** SDK module that wrote a log line; printed as part of the Android log tag. */
enum class SourceTag {
    ADS,
    CORE
}
