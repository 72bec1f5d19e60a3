/*
 * Formats dates as UTC strings and measures elapsed time.
 */
package io.adn.sdk.internal.common.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The 'Z' is a literal, which is only correct because the formatter's time zone is forced to UTC.
 */
private const val UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

/** ISO-8601 UTC timestamp of [date], e.g. 2024-05-01T10:00:00.000Z. */
internal fun utcDate(date: Date): String =
    SimpleDateFormat(UTC_PATTERN, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

internal fun utcNow(): String = utcDate(Date())

/** Whole seconds elapsed since [startMillis]. */
internal fun durationSecond(startMillis: Long, nowMillis: Long = System.currentTimeMillis()): Long =
    (nowMillis - startMillis) / SECOND_MILLIS
