/*
 * Loads a fullscreen ad inside an AdLoading diagnostic report.
 */
package io.adn.sdk.internal.domain.usecase

import io.adn.sdk.internal.domain.diagnostic.DiagnosticReporter
import io.adn.sdk.internal.domain.diagnostic.runWithReport
import io.adn.sdk.internal.domain.model.ad.BidResponse
import io.adn.sdk.internal.domain.model.analytics.DiagnosticEventBuilder
import io.adn.sdk.internal.domain.repository.FullscreenAdLoader

internal class LoadFullscreenAdUseCase(
    private val adLoader: FullscreenAdLoader,
    private val diagnosticReporter: DiagnosticReporter,
) {
    suspend operator fun invoke(bidResponse: BidResponse) {
        runWithReport(DiagnosticEventBuilder.AdLoading(), diagnosticReporter) {
            // The load is wrapped in a Result for runWithReport; getOrThrow then rethrows any
            // failure, so the caller still sees the exception.
            runCatching { adLoader.loadAd(bidResponse) }
        }.getOrThrow()
    }
}
