package com.vungle.ads.internal.util

/**
 * The ad a log line or metric belongs to; sent along with each metric and error.
 */
data class LogEntry(
    val placementRefId: String? = null,
    val creativeId: String? = null,
)
