package io.adn.sdk.internal.domain.repository

/**
 * Tracker that buffers submitted events in a queue until [initialize], then hands them to [send].
 */
internal class QueueingPublisherSignalsTracker(
    private val queue: PendingPublisherSignalsQueue,
    private val send: (String) -> Unit,
) : PublisherSignalsTracker {
    @Volatile
    private var ready = false

    @Synchronized
    override fun submit(eventJson: String) {
        if (ready) send(eventJson) else queue.enqueue(eventJson)
    }

    /**
     * Sends the events queued so far; later submits are sent at once.
     */
    @Synchronized
    override fun initialize() {
        ready = true
        queue.drain().forEach(send)
    }
}
