package io.adn.sdk.internal.domain.diagnostic

import io.adn.sdk.internal.domain.error.AdError
import io.adn.sdk.internal.domain.error.AdException
import io.adn.sdk.internal.domain.model.analytics.DiagnosticAdCache
import io.adn.sdk.internal.domain.model.analytics.DiagnosticEvent
import io.adn.sdk.internal.domain.model.analytics.DiagnosticEventBuilder
import io.adn.sdk.internal.domain.repository.DeviceMetricsRepository
import io.adn.sdk.internal.domain.repository.DiagnosticTracker
import io.adn.sdk.publisher.AdnAdPlacement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

// Dispatchers.Unconfined, not a test dispatcher: that one looks up Dispatchers.Main, which loads android.os.Build
// outside Robolectric and breaks it for the Robolectric tests run after this one in the same JVM.
class DiagnosticReporterImplTest {
    private val sent = mutableListOf<DiagnosticEvent>()
    private val reporter = DiagnosticReporterImpl(
        object : DiagnosticTracker {
            override fun trackEvent(diagnosticEvent: DiagnosticEvent) { sent += diagnosticEvent }
        },
        DiagnosticAdCache(sdkSessionIdSource = { "s1" }),
        object : DeviceMetricsRepository {
            override fun getCurrentThermalState() = 2
            override fun hasMemoryWarning() = false
        },
        CoroutineScope(Dispatchers.Unconfined),
    )

    @Test
    fun runWithReportSendsOneStartAndOnlyTheFirstEnd() = runBlocking {
        reporter.updateAdPlacement(AdnAdPlacement.REWARDED)
        val builder = DiagnosticEventBuilder.AdLoading()
        val result = runWithReport(builder, reporter) { Result.failure<Unit>(AdException(AdError.NoCreativesError)) }
        reporter.reportStart(builder)
        reporter.reportSuccess(builder)
        assertEquals(AdError.NoCreativesError, (result.exceptionOrNull() as AdException).error)
        assertEquals(listOf("ad_loading_start", "ad_loading_failure"), sent.map { it.name })
        assertEquals("rewarded", sent.last().adPlacement)
        assertEquals("s1", sent.last().sdkSessionId)
        assertEquals(2, sent.last().tags["thermal_state"])
    }

    @Test
    fun plainEventsAlwaysSendAndOnlyLoadingAndSceneEventsCarryThermalState() {
        val builder = DiagnosticEventBuilder.InitApiCall()
        reporter.reportEvent(builder)
        reporter.reportEvent(builder)
        assertEquals(listOf("init_api_call", "init_api_call"), sent.map { it.name })
        assertEquals(false, sent.last().tags.containsKey("thermal_state"))
    }
}
