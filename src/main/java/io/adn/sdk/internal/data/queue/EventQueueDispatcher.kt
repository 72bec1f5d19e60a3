package io.adn.sdk.internal.data.queue

import io.adn.sdk.internal.common.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Sends submitted events in order, in batches of at most [maxBatchSize]: each batch takes what is
 * waiting when the previous send is done. A failed send is logged and its batch dropped.
 */
internal class EventQueueDispatcher<T>(
    private val maxBatchSize: Int,
    scope: CoroutineScope,
    private val send: suspend (List<T>) -> Unit,
) {
    private val channel = Channel<T>(Channel.UNLIMITED)

    init {
        scope.launch {
            for (first in channel) {
                val batch = mutableListOf(first)
                while (batch.size < maxBatchSize) {
                    batch += channel.tryReceive().getOrNull() ?: break
                }
                runCatching { send(batch) }.onFailure { Logger.e("EventQueueDispatcher", it) }
            }
        }
    }

    fun submit(event: T) {
        channel.trySend(event)
    }
}
