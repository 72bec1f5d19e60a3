/*
 * Downloads the playable tracking script named by the cached remote init config, skipping without
 * error when the config is missing, tracking is disabled, or the URL is null or blank; a failed
 * download becomes a failure diagnostic instead of an exception.
 */
package io.adn.sdk.internal.domain.usecase

import io.adn.sdk.internal.domain.diagnostic.DiagnosticReporter
import io.adn.sdk.internal.domain.error.toAdException
import io.adn.sdk.internal.domain.model.analytics.DiagnosticEventBuilder
import io.adn.sdk.internal.domain.repository.RemoteInitConfigRepository
import io.adn.sdk.internal.domain.repository.RemoteJsScriptRepository

internal class InitializePlayableTrackingScriptUseCase(
    private val remoteInitConfigRepository: RemoteInitConfigRepository,
    private val scriptRepository: RemoteJsScriptRepository,
    private val diagnosticReporter: DiagnosticReporter,
) {
    suspend operator fun invoke() {
        val config = remoteInitConfigRepository.cachedInitConfig
        if (config == null) {
            return
        }
        if (!config.playableTrackingEnabled) {
            return
        }
        val url = config.playableTrackingScriptUrl
        if (url.isNullOrBlank()) {
            return
        }

        // Errors from the download are caught here, so they never reach the caller; the URL goes
        // into the event so the report names the failing address.
        runCatching { scriptRepository.fetch(url) }
            .onFailure { reportError(DiagnosticEventBuilder.PlayableTrackingScriptDownload(url), it) }
    }

    private fun reportError(eventBuilder: DiagnosticEventBuilder, error: Throwable) {
        diagnosticReporter.reportFailure(eventBuilder, error.toAdException())
    }
}
