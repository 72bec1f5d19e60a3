/*
 * Turns an ad request into a BidResponse. A request that already carries a payload is parsed
 * directly; a fetch request first syncs privacy info, then fetches the payload from the network
 * under a diagnostic AdRequest report, then parses it. In both paths the parsed response goes to
 * the diagnostic reporter before it is returned.
 */
package io.adn.sdk.internal.domain.usecase

import io.adn.sdk.internal.common.logger.Logger
import io.adn.sdk.internal.domain.diagnostic.DiagnosticReporter
import io.adn.sdk.internal.domain.diagnostic.runWithReport
import io.adn.sdk.internal.domain.model.ad.BidResponse
import io.adn.sdk.internal.domain.model.analytics.DiagnosticEventBuilder
import io.adn.sdk.internal.domain.repository.BidFetcherRepository
import io.adn.sdk.publisher.AdnAdPlacement
import io.adn.sdk.publisher.AdnAdRequest

/**
 * Fetches or parses a bid payload through the repository and returns the resulting BidResponse.
 */
internal class FetchBidResponseUseCase(
    private val syncPrivacyInfoUseCase: SyncPrivacyInfoUseCase,
    private val bidFetcherRepository: BidFetcherRepository,
    private val diagnosticReporter: DiagnosticReporter,
) {
    /**
     * Get Bid response for given placement.
     *
     * @param request Request to fetch ad or parse payload
     * @return Bid response
     */
    suspend operator fun invoke(
        request: AdnAdRequest,
    ): BidResponse {
        // This when has no else branch, so it must cover every AdnAdRequest subtype to compile.
        return when (request) {
            is AdnAdRequest.AdBidRequest -> {
                parsePayload(request.placement, request.bidPayload).also {
                    diagnosticReporter.updateBidInfo(it)
                }
            }

            is AdnAdRequest.AdBidFetchRequest -> {
                // A fetch failure is rethrown here, so parsing and the bid-info update are
                // skipped.
                val bidPayload = fetchPayloadWithDiagnostics(request)
                parsePayload(request.placement, bidPayload).also {
                    diagnosticReporter.updateBidInfo(it)
                }
            }
        }
    }

    private suspend fun parsePayload(placement: AdnAdPlacement, bidPayload: String): BidResponse {
        Logger.internal("FetchBidResponseUseCase", "Parse Bid Response:\n$bidPayload")
        return bidFetcherRepository.parseBidPayload(placement, bidPayload)
    }

    private suspend fun fetchPayloadWithDiagnostics(request: AdnAdRequest.AdBidFetchRequest): String {
        // Runs only on the fetch path, never for requests that already carry a payload.
        syncPrivacyInfoUseCase()

        return runWithReport(DiagnosticEventBuilder.AdRequest(), diagnosticReporter) {
            // The fetch outcome is wrapped in a Result and passed through runWithReport;
            // getOrThrow then rethrows any captured exception to the caller.
            runCatching {
                bidFetcherRepository.fetchBidFromNetwork(request.placement)
            }
        }.getOrThrow()
    }
}
