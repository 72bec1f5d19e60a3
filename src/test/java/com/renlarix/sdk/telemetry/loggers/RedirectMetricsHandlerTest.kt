package com.renlarix.sdk.telemetry.loggers

import com.renlarix.sdk.telemetry.metricslogging.Metrics
import com.renlarix.sdk.telemetry.metricslogging.MetricsMfxImpl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RedirectMetricsHandlerTest {
    private val server = MockWebServer().apply { enqueue(MockResponse().setBody("{}")); start() }

    @After
    fun tearDown() {
        System.clearProperty(MetricsMfxImpl.TELEMETRY_URL_PROPERTY)
        server.shutdown()
    }

    @Test
    fun redirectCounterIsSentToTheTelemetryUrlWithItsTagsThenDropped() {
        System.setProperty(MetricsMfxImpl.TELEMETRY_URL_PROPERTY, server.url("/telemetry").toString())
        val metrics = MetricsMfxImpl()
        RedirectMetricsHandler(metrics).reportCounter(Metrics("redirect"), mapOf("host" to "adv.test", "hops" to 2))

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST /telemetry", "${request.method} ${request.path}")
        val log = JSONArray(request.body.readUtf8()).getJSONObject(0)
        assertEquals("counter", log.getString("type"))
        assertEquals("redirect", log.getString("name"))
        assertEquals("adv.test", log.getJSONObject("tags").getString("host"))
        assertEquals(2, log.getJSONObject("tags").getInt("hops"))
        repeat(500) { if (metrics.pendingLogs.isNotEmpty()) Thread.sleep(10) }
        assertTrue(metrics.pendingLogs.isEmpty())
    }
}
