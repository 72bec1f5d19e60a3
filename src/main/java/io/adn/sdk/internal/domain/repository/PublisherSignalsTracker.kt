package io.adn.sdk.internal.domain.repository

/**
 * Tracker responsible for forwarding publisher signals.
 */
internal interface PublisherSignalsTracker {
    /**
     * Submits an already-serialized Publisher Signals JSON for tracking.
     */
    fun submit(eventJson: String)

    /**
     * Called once dependencies are ready.
     */
    fun initialize()
}
