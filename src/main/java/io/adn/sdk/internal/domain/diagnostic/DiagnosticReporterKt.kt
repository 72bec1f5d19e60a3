/*
 * Wraps a suspending operation in diagnostics. It reports start, runs the block, then reports
 * success or failure from its Result and returns that Result unchanged.
 */
@file:JvmName("DiagnosticReporterKt")

package io.adn.sdk.internal.domain.diagnostic

import io.adn.sdk.internal.domain.error.toAdException
import io.adn.sdk.internal.domain.model.analytics.DiagnosticEventBuilder

internal suspend fun <T> runWithReport(
    diagnosticEventBuilder: DiagnosticEventBuilder,
    diagnosticReporter: DiagnosticReporter,
    block: suspend () -> Result<T>
): Result<T> {
    diagnosticReporter.reportStart(diagnosticEventBuilder)
    // Only a failed Result is reported. An exception thrown by the block escapes without any
    // failure report.
    return block().also { result ->
        result
            .onSuccess {
                diagnosticReporter.reportSuccess(diagnosticEventBuilder)
            }.onFailure {
                diagnosticReporter.reportFailure(diagnosticEventBuilder, it.toAdException())
            }
    }
}
