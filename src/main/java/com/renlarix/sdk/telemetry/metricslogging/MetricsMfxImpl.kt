package com.renlarix.sdk.telemetry.metricslogging

import org.json.JSONException
import org.json.JSONObject

/**
 * Builds telemetry log entries and keeps them, oldest first, until they are sent.
 */
class MetricsMfxImpl {
    private val pending = mutableListOf<JSONObject>()

    /** The entries created and not yet sent. */
    val pendingLogs: List<JSONObject>
        get() = synchronized(pending) { pending.toList() }

    /** Records one occurrence of [metric] with its [tags]. */
    @Throws(JSONException::class)
    fun createCounterLog(metric: Metrics, tags: Map<String, Any>) {
        val log = JSONObject()
            .put("type", "counter")
            .put("name", metric.name)
            .put("value", 1)
            .put("tags", JSONObject(tags))
            .put("timestamp", System.currentTimeMillis())
        synchronized(pending) { pending += log }
    }
}
