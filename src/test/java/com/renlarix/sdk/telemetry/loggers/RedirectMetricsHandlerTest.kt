/*
 * Sends one redirect counter with two tags to the redirect handler and checks the single pending
 * log entry. Its type must be counter, its name the metric's, and its tags must keep both the
 * string and the integer value.
 */
package com.renlarix.sdk.telemetry.loggers

import com.renlarix.sdk.telemetry.metricslogging.Metrics
import com.renlarix.sdk.telemetry.metricslogging.MetricsMfxImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RedirectMetricsHandlerTest {
    @Test
    fun redirectCounterIsRecordedWithItsTags() {
        val metrics = MetricsMfxImpl()
        RedirectMetricsHandler(metrics).reportCounter(Metrics("redirect"), mapOf("host" to "adv.test", "hops" to 2))
        val log = metrics.pendingLogs.single()
        assertEquals("counter", log.getString("type"))
        assertEquals("redirect", log.getString("name"))
        assertEquals("adv.test", log.getJSONObject("tags").getString("host"))
        assertEquals(2, log.getJSONObject("tags").getInt("hops"))
    }
}
