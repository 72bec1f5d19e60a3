/*
 * Converts durations between milliseconds and "HH:MM:SS" strings and formats epoch-millisecond
 * timestamps as ISO-style strings. formatTimestamp tries up to four formatters in order: java.time
 * in the device zone, java.time in UTC, SimpleDateFormat with an offset in the default zone, and
 * SimpleDateFormat in UTC with a literal Z. A null result or an exception from one step falls
 * through to the next.
 */
package io.privonor.wave

import android.os.Build
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object TimeUtils {
    val utcZone: TimeZone by lazy { TimeZone.getTimeZone("UTC") }
    /**
     * Null below API 26 or if creating it throws; formatTimestamp then skips both java.time steps.
     */
    @JvmField val isoFormatter: DateTimeFormatter? = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        } else null
    } catch (e: Exception) {
        null
    }
    private val sdf by lazy {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = utcZone
        }
    }


    /**
     * Hours do not wrap at a day. For example, 3_725_000 ms gives "01:02:05", and 90_000_000 ms
     * gives "25:00:00".
     */
    fun formatDuration(ms: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(ms)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(ms) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(ms) % 60
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * Reads formatDuration's output plus an optional fraction. For example, "01:02:05.5" gives
     * 3_600_000 + 120_000 + 5_000 + 500 = 3_725_500. The fraction is cut or right-padded to three
     * digits, parts after the third are ignored, and any unparsable part, or fewer than three
     * parts, returns 0.
     */
    fun parseDuration(duration: String): Long {
        val parts = duration.split(":")
        if (parts.size < 3) return 0L

        val hours = parts[0].toLongOrNull() ?: return 0L
        val minutes = parts[1].toLongOrNull() ?: return 0L

        val secondsAndFraction = parts[2].split(".")
        val seconds = secondsAndFraction[0].toLongOrNull() ?: return 0L

        val fraction = if (secondsAndFraction.size > 1) {
            secondsAndFraction[1].take(3).padEnd(3, '0').toLongOrNull() ?: return 0L
        } else 0L

        return TimeUnit.HOURS.toMillis(hours) +
                TimeUnit.MINUTES.toMillis(minutes) +
                TimeUnit.SECONDS.toMillis(seconds) +
                fraction
    }

    fun now(): Long = System.currentTimeMillis()

    fun formatTimestamp(timestamp: Long): String? {
        val date = Date(timestamp)
        val defaultZone: ZoneId? = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ZoneId.systemDefault()
            } else null
        } catch (e: Exception) {
            null
        }

        var iso = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (isoFormatter != null && defaultZone != null) {
                    date.toInstant().atZone(defaultZone).let {
                        isoFormatter.format(it)
                    }
                } else null
            } else null
        } catch (e: Exception) {
            null
        }

        if (iso == null) {
            iso = try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Renders the same instant with the same pattern, fixed to UTC instead of the
                    // device zone.
                    isoFormatter?.withZone(ZoneId.from(ZoneOffset.UTC))?.format(date.toInstant())
                } else null
            } catch (e: Exception) {
                null
            }
        }

        iso = iso ?: try {
            // Uses SimpleDateFormat's default time zone and prints its numeric offset.
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.US).format(Date(timestamp))
        } catch (e: Exception) {
            null
        }

        // Last resort: UTC with a literal Z suffix, matching the pattern used for sdf.
        iso = iso ?: try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
                timeZone = utcZone
            }.format(Date(timestamp))
        } catch (e: Exception) {
            null
        }

        // Still null if every formatter threw.
        return iso
    }
}
