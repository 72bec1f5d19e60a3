/*
 * Records one redirect counter metric and sends pending logs right away, but only when
 * shouldTransmitToServer allows it under sampling.
 */
package com.renlarix.sdk.telemetry.loggers

import com.renlarix.sdk.telemetry.metricslogging.Metrics
import com.renlarix.sdk.telemetry.metricslogging.MetricsMfxImpl
import org.json.JSONException

// RedirectMetricsHandler reports redirect counter metrics when sampling allows it
internal class RedirectMetricsHandler(private val metricsMfxImpl: MetricsMfxImpl) : BaseSampleRate() {

    @Throws(JSONException::class)
    public fun reportCounter(metric: Metrics, tags: Map<String, Any>) {
        // When sampling rejects the report, no counter is created and nothing is sent.
        if (!shouldTransmitToServer) {
            return
        }
        metricsMfxImpl.createCounterLog(metric, tags)
        // Runs after createCounterLog so that the new counter is part of this send.
        metricsMfxImpl.sendPendingLogs()
    }
}
