package com.ogury.ad.mraid.testhooks

import com.ogury.core.internal.LogTag
import com.ogury.core.internal.Logger
import com.ogury.core.internal.OguryTestHooks
import com.ogury.core.internal.SourceTag
import java.net.URLDecoder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Surfaces the live video and skip-button state, parsed from probe URLs,
 * so tests can assert on it.
 *
 * Public state is exposed as a [StateFlow]. [latest] and [publishFromUrl]
 * return null when [OguryTestHooks.isActive] is false.
 */
object VideoStateTestProbe {

    private val _state = MutableStateFlow<VideoState?>(null)

    /** Most-recent video state published from a probe URL. Null until the
     *  first sighting. */
    val state: StateFlow<VideoState?> = _state.asStateFlow()

    private var lastLogKey: String? = null

    /** Latest state, or null if hooks are inactive or no sighting has been
     *  published yet. */
    fun latest(): VideoState? =
        if (OguryTestHooks.isActive()) _state.value else null

    /**
     * Parse [url] into a [VideoState] and publish to [state]. No-op when hooks
     * are inactive. Logs only when the log key changes.
     */
    fun publishFromUrl(url: String): VideoState? {
        // Checked before parsing, so nothing is stored or logged while hooks are inactive.
        if (!OguryTestHooks.isActive()) return null
        // A URL that does not parse leaves the previous state in place.
        val parsed = parse(url) ?: return null
        _state.value = parsed
        val key = parsed.logKey
        // Logs only on a change in the logKey fields; a new currentMs alone still updates state
        // but stays silent.
        if (key != lastLogKey) {
            lastLogKey = key
            Logger.d(LogTag.INTERNAL, SourceTag.ADS, "$LOG_PREFIX ${parsed.toLogString()}")
        }
        return parsed
    }

    /** Clear all state and the dedupe baseline. */
    fun reset() {
        _state.value = null
        lastLogKey = null
    }

    private fun parse(url: String): VideoState? {
        val query = url.substringAfter('?', missingDelimiterValue = "")
        if (query.isEmpty()) return null
        val params = query.split('&').mapNotNull { pair ->
            val eq = pair.indexOf('=')
            // Pairs with no '=' or an empty key are dropped; "a=" keeps key "a" with value "".
            // Duplicate keys keep the last value.
            if (eq <= 0) null else pair.substring(0, eq) to pair.substring(eq + 1)
        }.toMap()
        return VideoState(
            isVideo = params.parseFlag("isVideo"),
            playing = params.parseFlag("playing"),
            ended = params.parseFlag("ended"),
            muted = params.parseFlag("muted"),
            currentMs = params.parseLong("currentMs"),
            durationMs = params.parseLong("durationMs"),
            forcedViewActive = params.parseFlag("forcedViewActive"),
            forcedViewComplete = params.parseFlag("forcedViewComplete"),
            remainingMs = params["remainingMs"]?.toLongOrNull(),
            skippable = params.parseFlag("skippable"),
            clickThroughUrl = params.parseDecoded("clickThroughUrl"),
            clickTargetReady = params.parseFlag("clickTargetReady"),
            ignoreMs = params["ignoreMs"]?.toLongOrNull(),
            ignoreDefault = params.parseFlag("ignoreDefault"),
            ignoreRaw = params.parseDecoded("ignoreRaw"),
            dismissTarget = params.parseDecoded("dismissTarget")
                ?.takeIf { it == "close" || it == "continue" || it == "confirm-skip" },
        )
    }

    /**
     * Only the exact string "1" is true; "true", "0" or absent are false.
     */
    private fun Map<String, String>.parseFlag(key: String): Boolean = this[key] == "1"

    /**
     * Missing or non-numeric values become 0, so 0 cannot be told apart from absent.
     */
    private fun Map<String, String>.parseLong(key: String): Long =
        this[key]?.toLongOrNull() ?: 0L

    private fun Map<String, String>.parseDecoded(key: String): String? {
        val raw = this[key] ?: return null
        // Malformed escapes such as "%zz" make decode throw; the raw text is kept instead.
        val decoded = runCatching {
            URLDecoder.decode(raw, "UTF-8")
        }.getOrDefault(raw)
        // An empty value, before or after decoding, counts as absent.
        return decoded.ifEmpty { null }
    }

    private const val LOG_PREFIX = "[ogytest]"
}
