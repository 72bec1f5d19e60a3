package com.ogury.ad.mraid.webview

import com.ogury.core.internal.LogTag
import com.ogury.core.internal.Logger
import com.ogury.core.internal.OguryTestHooks
import com.ogury.core.internal.SourceTag
import java.util.ArrayList
import java.util.Collections

/**
 * Captures tracking URLs (impfmt beacons and creative event URLs) while the
 * [OguryTestHooks] sentinel is active.
 */
object WebViewTrackTestProbe {

    /**
     * Synchronized so that record can be called from any thread; captured and clear also lock on
     * the list so that copying and clearing are atomic.
     */
    private val tracks: MutableList<String> = Collections.synchronizedList(ArrayList())

    /** Records [url] when the sentinel is active and it is a track URL; no-op otherwise. */
    fun record(url: String) {
        // The sentinel check comes first, so when it is inactive no URL parsing happens and
        // nothing is stored.
        if (!OguryTestHooks.isActive() || !isTrackUrl(url)) return
        tracks.add(url)
        Logger.d(
            LogTag.INTERNAL,
            SourceTag.ADS,
            "[TrackProbe] captured #${tracks.size}: $url"
        )
    }

    /** Snapshot of the URLs captured so far, in order. */
    fun captured(): List<String> = synchronized(tracks) { tracks.toList() }

    /** Clears the capture buffer. */
    fun clear() = synchronized(tracks) { tracks.clear() }

    // A track URL is an /impfmt beacon, or a /creative URL with an `e` query param.
    private fun isTrackUrl(url: String): Boolean {
        // The fragment is dropped before the query, so "…/creative#x?e=1" has no event parameter.
        val base = url.substringBefore('#')
        val path = base.substringBefore('?')
        if (path.endsWith("/impfmt")) return true

        if (path.endsWith("/creative")) {
            // A URL without '?' gives an empty query, which splits to [""] and matches nothing.
            return hasEventParam(base.substringAfter('?', ""))
        }
        return false
    }

    /**
     * "e" on its own or "e=..." counts, so "e" and "e=" both match but "ev=1" does not.
     */
    private fun hasEventParam(query: String): Boolean =
        query.split('&').any { it == "e" || it.startsWith("e=") }
}
