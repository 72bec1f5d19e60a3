/*
 * Provides a DiagnosticReporter that can be passed wherever one is expected, so callers such as
 * runWithReport work unchanged while nothing reaches a tracker, cache or coroutine scope.
 */
package io.adn.sdk.internal.domain.diagnostic

import io.adn.sdk.internal.domain.error.AdException
import io.adn.sdk.internal.domain.model.ad.BidResponse
import io.adn.sdk.internal.domain.model.analytics.DiagnosticEventBuilder
import io.adn.sdk.publisher.AdnAdPlacement

/*
This class does nothing; every report and update is ignored.
*/
internal class NoOpDiagnosticReporterImpl() : DiagnosticReporter {
    /**
     * Update values are discarded and no state is kept.
     */
    override fun updateAdPlacement(adPlacement: AdnAdPlacement) {}
    override fun updateBidInfo(response: BidResponse) {}
    override fun updateShowStartedDate() {}
    override fun updateExpectedSceneCount(sceneCount: Int) {}
    /**
     * The builder is never touched, so its reportState stays at whatever value it had before the
     * call.
     */
    override fun reportStart(
        diagnosticEventBuilder: DiagnosticEventBuilder,
        updateBlock: DiagnosticEventBuilder.() -> Unit
    ) {
    }
    override fun reportSuccess(
        diagnosticEventBuilder: DiagnosticEventBuilder,
        updateBlock: DiagnosticEventBuilder.() -> Unit,
    ) {
    }
    override fun reportFailure(
        diagnosticEventBuilder: DiagnosticEventBuilder,
        exception: AdException
    ) {
    }
    override fun reportEvent(
        diagnosticEventBuilder: DiagnosticEventBuilder,
        updateBlock: DiagnosticEventBuilder.() -> Unit
    ) {
    }
}
