/*
 * Collects diagnostic events in an EventQueueDispatcher, which hands lists of them to the remote
 * data source after each event is converted to a request body. The default scope runs on the IO
 * dispatcher under a SupervisorJob, so a failing child coroutine does not cancel the others.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.api.remote.RemoteDataSource
import io.adn.sdk.internal.data.mapper.DiagnosticEventBodyBuilder
import io.adn.sdk.internal.data.queue.EventQueueDispatcher
import io.adn.sdk.internal.domain.model.analytics.DiagnosticEvent
import io.adn.sdk.internal.domain.repository.DiagnosticTracker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class DiagnosticTrackerImpl(
    remoteDataSource: RemoteDataSource,
    eventBodyBuilder: DiagnosticEventBodyBuilder,
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
) : DiagnosticTracker {

    /**
     * Each list is mapped one-to-one through the body builder and sent in a single
     * sendDiagnosticEvents call.
     */
    private val dispatcher =
        EventQueueDispatcher<DiagnosticEvent>(
            6,
            scope,
            { events ->
                remoteDataSource.sendDiagnosticEvents(events.map { eventBodyBuilder.build(it) })
            }
        )

    /**
     * No building or sending happens here; conversion runs only when the dispatcher invokes its
     * lambda.
     */
    override fun trackEvent(diagnosticEvent: DiagnosticEvent) {
        dispatcher.submit(diagnosticEvent)
    }
}
