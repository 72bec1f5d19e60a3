/*
 * Receives analytics calls from page JavaScript, keeps only recognised event names, stamps each
 * with its receive time and republishes it. The last 32 events are replayed to new collectors, and
 * the oldest is dropped when the buffer is full.
 */
package io.adn.sdk.internal.ui.common.mraid

import android.webkit.JavascriptInterface
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class PlayableAnalyticsBridge {
    private val _event = MutableSharedFlow<PlayableAnalyticsTrackedEvent>(
        replay = EVENT_REPLAY_CAPACITY,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val event: SharedFlow<PlayableAnalyticsTrackedEvent> = _event

    @JavascriptInterface
    fun track(rawEvent: String) {
        val event = rawEvent.toPlayableAnalyticsEvent() ?: return
        _event.tryEmit(PlayableAnalyticsTrackedEvent(event, System.currentTimeMillis()))
    }
}
