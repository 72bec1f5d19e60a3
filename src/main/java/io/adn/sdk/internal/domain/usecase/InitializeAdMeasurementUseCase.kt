package io.adn.sdk.internal.domain.usecase

import io.adn.sdk.internal.domain.diagnostic.DiagnosticReporter
import io.adn.sdk.internal.domain.error.toAdException
import io.adn.sdk.internal.domain.model.analytics.DiagnosticEventBuilder
import io.adn.sdk.internal.domain.repository.AdMeasurementInitializer
import io.adn.sdk.internal.domain.repository.RemoteJsScriptRepository

/**
 * 광고 측정(OMID) 초기화 후 JS 다운로드.
 *
 * Owns its own failure deliverables (FAILURE diagnostic). The script is
 * only fetched when initialization succeeded.
 */
internal class InitializeAdMeasurementUseCase(
    private val initializer: AdMeasurementInitializer,
    private val jsRepository: RemoteJsScriptRepository,
    private val jsUrl: String,
    private val diagnosticReporter: DiagnosticReporter,
) {
    suspend operator fun invoke() {
        // Any throwable from initialize is caught here; after reporting OmidSdkInit the function
        // returns, so the script is never fetched without a successful init.
        runCatching { initializer.initialize() }
            .onFailure { reportError(DiagnosticEventBuilder.OmidSdkInit(), it) }
            .getOrElse { return }
        // A fetch failure is reported with the URL and then swallowed, so invoke never throws for
        // download errors.
        runCatching { jsRepository.fetch(jsUrl) }
            .onFailure { reportError(DiagnosticEventBuilder.OmidScriptDownload(jsUrl), it) }
    }

    /** Reports with operation-specific builder, converting the error to an AdException. */
    private fun reportError(eventBuilder: DiagnosticEventBuilder, error: Throwable) {
        // Every failure reaches the reporter as an AdException, whatever type was thrown.
        diagnosticReporter.reportFailure(eventBuilder, error.toAdException())
    }
}
