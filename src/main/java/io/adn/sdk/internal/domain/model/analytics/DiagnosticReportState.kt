/*
 * Progress marks for a diagnostic operation, kept in DiagnosticEventBuilder.reportState.
 */
package io.adn.sdk.internal.domain.model.analytics

internal enum class DiagnosticReportState {
    None,
    Start,
    End,
}
