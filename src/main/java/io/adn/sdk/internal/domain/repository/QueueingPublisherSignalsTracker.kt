package io.adn.sdk.internal.domain.repository

/**
 * Tracker that buffers submitted events in a queue.
 */
internal class QueueingPublisherSignalsTracker(
    private val queue: PendingPublisherSignalsQueue,
) : PublisherSignalsTracker {
    override fun submit(eventJson: String) {
        queue.enqueue(eventJson)
    }

    /**
     * Events stay queued here; nothing drains the queue on initialize.
     */
    override fun initialize() {
        // No-op.
    }
}
