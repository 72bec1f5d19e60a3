package io.adn.sdk.internal.common.utils

import io.adn.sdk.internal.ui.common.mraid.MraidWebViewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Emits MRAID events on [event], dropping an event when one with the same [key] was emitted less than
 * [windowMs] ago.
 */
internal class DebouncedEventEmitter(
    private val scope: CoroutineScope,
    private val windowMs: Long,
    private val key: (MraidWebViewEvent) -> String,
) {
    private val _event = MutableSharedFlow<MraidWebViewEvent>()
    val event: SharedFlow<MraidWebViewEvent> = _event

    private val lastEmitted = mutableMapOf<String, Long>()

    fun emit(event: MraidWebViewEvent) {
        val now = System.currentTimeMillis()
        val eventKey = key(event)
        synchronized(lastEmitted) {
            val last = lastEmitted[eventKey]
            if (last != null && now - last < windowMs) return
            lastEmitted[eventKey] = now
        }
        scope.launch { _event.emit(event) }
    }
}
