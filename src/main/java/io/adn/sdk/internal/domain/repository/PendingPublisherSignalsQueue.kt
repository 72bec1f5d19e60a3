package io.adn.sdk.internal.domain.repository

/**
 * Holds serialized Publisher Signals events until the tracker is ready.
 * When full, the oldest event is dropped.
 */
internal class PendingPublisherSignalsQueue(
    private val maxSize: Int = 10,
) {
    private val pending = ArrayDeque<String>()

    @Synchronized
    fun enqueue(eventJson: String) {
        // With maxSize 10, an eleventh enqueue drops the oldest event first, keeping the newest
        // ten.
        if (pending.size >= maxSize) {
            pending.removeFirst()
        }
        pending.addLast(eventJson)
    }

    @Synchronized
    fun drain(): List<String> {
        // Copying before clearing lets callers iterate outside the lock; an empty queue yields an
        // empty list.
        val snapshot = pending.toList()
        pending.clear()
        return snapshot
    }
}
