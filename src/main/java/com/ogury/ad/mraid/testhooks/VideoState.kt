package com.ogury.ad.mraid.testhooks

/**
 * Snapshot of the video player and skip-button state, parsed from the
 * query parameters of a probe URL. Fields named `*Ms` are in milliseconds.
 *
 * Field groups:
 *  - [isVideo]/[playing]/[ended]/[muted]/[currentMs]/[durationMs] — playback state.
 *  - [forcedViewActive]/[forcedViewComplete]/[remainingMs] — forced-view progress.
 *  - [skippable]/[clickThroughUrl]/[clickTargetReady] — skip and click state.
 *  - [ignoreMs]/[ignoreDefault]/[ignoreRaw] — ignore window values.
 *  - [dismissTarget] — `"close"`, `"confirm-skip"` or `"continue"`; `null` if none.
 */
data class VideoState(
    val isVideo: Boolean,
    val playing: Boolean,
    val ended: Boolean,
    val muted: Boolean,
    val currentMs: Long,
    val durationMs: Long,
    val forcedViewActive: Boolean,
    val forcedViewComplete: Boolean,
    val remainingMs: Long?,
    val skippable: Boolean,
    val clickThroughUrl: String?,
    val clickTargetReady: Boolean,
    val ignoreMs: Long?,
    val ignoreDefault: Boolean,
    val ignoreRaw: String?,
    val dismissTarget: String?,
) {
    /** Compact one-line description for logs. */
    fun toLogString(): String = buildString {
        if (isVideo) {
            append("video ")
            append(
                when {
                    // Ended takes precedence over playing, so a state flagged both logs as
                    // "ended".
                    ended -> "ended"
                    playing -> "playing"
                    else -> "paused"
                }
            )
            if (muted) append(" muted")
            append(' ').append(currentMs).append('/').append(durationMs).append("ms")
            // Complete wins over active; at most one forced-view marker is printed.
            if (forcedViewComplete) append(" fv=done")
            else if (forcedViewActive) append(" fv=active")
            remainingMs?.let { append(" remaining=").append(it).append("ms") }
            if (skippable) append(" skippable")
        } else {
            append("static")
        }
        // Printed for static and video states alike, unlike the ignore fields below.
        append(if (clickTargetReady) " click=ready" else " click=wait")
        // Ignore values are logged only for video, even if the URL carried them for a static ad.
        if (isVideo) {
            ignoreMs?.let {
                append(" ignore=").append(it)
                // The default marker needs ignoreMs; with ignoreMs null, ignoreDefault is not
                // shown.
                if (ignoreDefault) append("(default)")
            }
            ignoreRaw?.let { append(" raw=").append(it) }
        }
        clickThroughUrl?.let { append(" url=").append(it) }
        append(" dismiss=").append(dismissTarget ?: "none")
    }

    /** Subset of fields used by [VideoStateTestProbe] for change-detection. */
    internal val logKey: String
        get() = buildString {
            // Leaves out currentMs and remainingMs, which change on every tick, so steady playback
            // does not re-log each sample.
            append(isVideo).append('|')
            append(playing).append('|')
            append(ended).append('|')
            append(muted).append('|')
            append(durationMs).append('|')
            append(forcedViewActive).append('|')
            append(forcedViewComplete).append('|')
            append(skippable).append('|')
            append(clickTargetReady).append('|')
            append(ignoreMs).append('|')
            append(ignoreDefault).append('|')
            append(ignoreRaw).append('|')
            append(clickThroughUrl).append('|')
            append(dismissTarget)
        }
}
