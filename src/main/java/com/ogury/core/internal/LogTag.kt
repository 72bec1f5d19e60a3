package com.ogury.core.internal

/** Subsystem a log line belongs to; printed as part of the Android log tag. */
enum class LogTag {
    INTERNAL,
    INTERCEPTOR
}
