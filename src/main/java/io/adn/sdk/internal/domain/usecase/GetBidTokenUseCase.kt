/*
 * Refreshes privacy info, then builds the bid token for its fixed placement, and reports a failed
 * build as an AdRequest diagnostic failure.
 */
package io.adn.sdk.internal.domain.usecase

import io.adn.sdk.internal.domain.diagnostic.DiagnosticReporter
import io.adn.sdk.internal.domain.error.toAdException
import io.adn.sdk.internal.domain.model.analytics.DiagnosticEventBuilder
import io.adn.sdk.internal.domain.repository.BidTokenRepository
import io.adn.sdk.publisher.AdnAdPlacement

/**
 * Returns the bid token for [adPlacement], built after a privacy sync.
 */
internal class GetBidTokenUseCase(
    private val adPlacement: AdnAdPlacement,
    private val syncPrivacyInfoUseCase: SyncPrivacyInfoUseCase,
    private val nativeSdkRepository: BidTokenRepository,
    private val diagnosticReporter: DiagnosticReporter,
) {
    operator fun invoke(): Result<String> {
        // Runs first so the token reads freshly synced consent. Its Result is not checked, so a
        // sync failure does not stop the token.
        syncPrivacyInfoUseCase()
        // Errors come back in the Result rather than being thrown. A cause that is not an
        // AdException is reported as AdError.Unknown.
        return runCatching { nativeSdkRepository.getBidToken(adPlacement) }
            .onFailure { diagnosticReporter.reportFailure(DiagnosticEventBuilder.AdRequest(), it.toAdException()) }
    }
}
