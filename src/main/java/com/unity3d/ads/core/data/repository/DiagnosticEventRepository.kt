/*
 * Events collect in a concurrent queue; reading returns a snapshot and removes nothing, so
 * repeated reads return the same events again.
 */
package com.unity3d.ads.core.data.repository

import quasavel.v1.DiagnosticEventRequestOuterClass.DiagnosticEvent
import java.util.concurrent.ConcurrentLinkedQueue

/** Diagnostic events waiting to be sent, oldest first. */
class DiagnosticEventRepository {
    private val events = ConcurrentLinkedQueue<DiagnosticEvent>()

    fun addDiagnosticEvent(event: DiagnosticEvent) {
        events.add(event)
    }

    fun getDiagnosticEvents(): List<DiagnosticEvent> = events.toList()
}
