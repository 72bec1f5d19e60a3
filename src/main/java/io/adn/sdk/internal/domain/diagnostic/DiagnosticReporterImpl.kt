/*
 * Records diagnostic events for an ad's lifecycle. The update methods write placement, bid extras,
 * show start time and expected scene count into a shared cache. The report methods hand an event
 * builder to a background coroutine, which applies the caller's changes, merges in the cache, adds
 * thermal state for some builders and sends the built event to the tracker. Start, success and
 * failure reports first pass a state gate on the builder. Plain events skip that gate.
 */
package io.adn.sdk.internal.domain.diagnostic

import io.adn.sdk.internal.common.utils.utcNow
import io.adn.sdk.internal.domain.error.AdException
import io.adn.sdk.internal.domain.model.ad.BidResponse
import io.adn.sdk.internal.domain.model.analytics.DiagnosticAdCache
import io.adn.sdk.internal.domain.model.analytics.DiagnosticEventBuilder
import io.adn.sdk.internal.domain.model.analytics.DiagnosticReportState
import io.adn.sdk.internal.domain.repository.DeviceMetricsRepository
import io.adn.sdk.internal.domain.repository.DiagnosticTracker
import io.adn.sdk.publisher.AdnAdPlacement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class DiagnosticReporterImpl(
    private val tracker: DiagnosticTracker,
    internal val cache: DiagnosticAdCache,
    private val deviceMetricsRepository: DeviceMetricsRepository,
    /**
     * Scope responsible for reporting analytics, by default running on a
     * background dispatcher (IO).
     *
     * `SupervisorJob` ensures that if a child coroutine fails, any sibling reporting coroutines
     * continue to run without being affected by that failure.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
) : DiagnosticReporter {

    override fun updateAdPlacement(adPlacement: AdnAdPlacement) {
        cache.adPlacement = adPlacement
    }

    override fun updateBidInfo(response: BidResponse) {
        cache.bidExtra = response.extras
    }

    /**
     * Only the cache is written here. A builder picks the value up later, when its report
     * coroutine calls updateData.
     */
    override fun updateShowStartedDate() {
        cache.showStartDate = utcNow()
    }

    override fun updateExpectedSceneCount(sceneCount: Int) {
        cache.expectedSceneCount = sceneCount
    }

    override fun reportStart(
        diagnosticEventBuilder: DiagnosticEventBuilder,
        updateBlock: DiagnosticEventBuilder.() -> Unit,
    ) {
        // Start is sent only while the builder is still in None. A repeated start, or one after
        // success or failure, is dropped.
        reportIfStateMatches(
            builder = diagnosticEventBuilder,
            expectedState = DiagnosticReportState.None,
            newState = DiagnosticReportState.Start,
            updateBlock = updateBlock,
            block = {
                tracker.trackEvent(diagnosticEventBuilder.buildStart())
            }
        )
    }

    override fun reportSuccess(
        diagnosticEventBuilder: DiagnosticEventBuilder,
        updateBlock: DiagnosticEventBuilder.() -> Unit,
    ) {
        // With no expected state, success is sent from either None or Start. It is skipped once
        // the builder reaches End, so success and failure together fire at most once per builder.
        reportIfStateMatches(
            builder = diagnosticEventBuilder,
            newState = DiagnosticReportState.End,
            updateBlock = updateBlock,
            block = {
                tracker.trackEvent(diagnosticEventBuilder.buildSuccess())
            }
        )
    }

    override fun reportFailure(
        diagnosticEventBuilder: DiagnosticEventBuilder,
        exception: AdException
    ) {
        reportIfStateMatches(
            builder = diagnosticEventBuilder,
            newState = DiagnosticReportState.End,
            block = {
                tracker.trackEvent(diagnosticEventBuilder.buildFailure(exception))
            }
        )
    }

    override fun reportEvent(
        diagnosticEventBuilder: DiagnosticEventBuilder,
        updateBlock: DiagnosticEventBuilder.() -> Unit
    ) {
        // Plain events neither check nor change reportState, so they can be sent any number of
        // times.
        report(
            builder = diagnosticEventBuilder,
            updateBlock = updateBlock,
            reportBlock = {
                tracker.trackEvent(diagnosticEventBuilder.build())
            }
        )
    }

    private fun reportIfStateMatches(
        builder: DiagnosticEventBuilder,
        expectedState: DiagnosticReportState? = null,
        newState: DiagnosticReportState,
        updateBlock: DiagnosticEventBuilder.() -> Unit = {},
        block: () -> Unit
    ) {
        // Example: a builder in None gets reportSuccess. expectedState is null, so this passes,
        // and None differs from End, so the state becomes End and the report launches. A second
        // call then sees End and returns.
        if (expectedState != null && builder.reportState != expectedState) return
        if (builder.reportState == newState) return
        // The state is set on the caller's thread before the launch. A call made right after this
        // one sees the new state even if the event is still unsent.
        builder.reportState = newState
        report(builder, updateBlock, block)
    }

    private fun report(
        builder: DiagnosticEventBuilder,
        updateBlock: DiagnosticEventBuilder.() -> Unit,
        reportBlock: () -> Unit,
    ) {
        // Each report runs in its own coroutine and the caller returns at once. Coroutines on the
        // IO dispatcher can run in parallel, so events may reach the tracker out of call order.
        scope.launch {
            // Any throwable from these steps is caught and dropped, so the event is lost without
            // notice. The state set above is not rolled back, so the event is not retried.
            try {
                // The steps run in order: the caller's changes, then the cache data, then thermal
                // state, then the send.
                updateBlock(builder)
                builder.updateData(cache)
                addThermalStateIfNeeded(builder)
                reportBlock()
            } catch (_: Throwable) {
                // do nothing
            }
        }
    }

    private fun addThermalStateIfNeeded(builder: DiagnosticEventBuilder) {
        if (shouldAddThermalState(builder)) {
            builder.enrichWithThermalState(deviceMetricsRepository.getCurrentThermalState())
        }
    }

    /**
     * Only these two builder types trigger the thermal state lookup on the device metrics
     * repository.
     */
    private fun shouldAddThermalState(builder: DiagnosticEventBuilder): Boolean {
        return builder is DiagnosticEventBuilder.AdLoading ||
                builder is DiagnosticEventBuilder.FullscreenSceneShow
    }
}
