/*
 * Receives each built DiagnosticEvent for delivery.
 */
package io.adn.sdk.internal.domain.repository

import io.adn.sdk.internal.domain.model.analytics.DiagnosticEvent

internal interface DiagnosticTracker {
    fun trackEvent(diagnosticEvent: DiagnosticEvent)
}
