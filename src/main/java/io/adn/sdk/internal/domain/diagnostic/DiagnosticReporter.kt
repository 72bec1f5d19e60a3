/*
 * Contract for diagnostic reporting: the update methods store context such as placement, bid info,
 * scene count and show start, and the report methods emit events built from a
 * DiagnosticEventBuilder. UseCaseModuleImpl calls updateAdPlacement before handing a reporter to
 * GetBidTokenUseCase.
 */
package io.adn.sdk.internal.domain.diagnostic

import io.adn.sdk.internal.domain.error.AdException
import io.adn.sdk.internal.domain.model.ad.BidResponse
import io.adn.sdk.internal.domain.model.analytics.DiagnosticEventBuilder
import io.adn.sdk.publisher.AdnAdPlacement

/**
 * Interface for diagnostic/telemetry reporting.
 */
internal interface DiagnosticReporter {
    fun updateAdPlacement(adPlacement: AdnAdPlacement)

    fun updateBidInfo(response: BidResponse)

    fun updateExpectedSceneCount(sceneCount: Int)

    fun updateShowStartedDate()

    /**
     * The update block defaults to an empty lambda, so callers can pass only the builder; it runs
     * with the builder as its receiver.
     */
    fun reportEvent(
        diagnosticEventBuilder: DiagnosticEventBuilder,
        updateBlock: DiagnosticEventBuilder.() -> Unit = {}
    )

    fun reportStart(
        diagnosticEventBuilder: DiagnosticEventBuilder,
        updateBlock: DiagnosticEventBuilder.() -> Unit = {}
    )

    fun reportSuccess(
        diagnosticEventBuilder: DiagnosticEventBuilder,
        updateBlock: DiagnosticEventBuilder.() -> Unit = {}
    )

    /**
     * Unlike the other report methods, this one takes the AdException in place of an update block.
     */
    fun reportFailure(diagnosticEventBuilder: DiagnosticEventBuilder, exception: AdException)
}
