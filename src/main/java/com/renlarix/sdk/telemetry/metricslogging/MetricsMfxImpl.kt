package com.renlarix.sdk.telemetry.metricslogging

import com.renlarix.sdk.StabilityHelper
import com.renlarix.sdk.logDebug
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Builds telemetry log entries and keeps them, oldest first, until they are sent to the telemetry
 * URL of the system property [TELEMETRY_URL_PROPERTY]; without it they are kept.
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

    /** POSTs the pending entries as one JSON array; those the server took (2xx) are dropped. */
    fun sendPendingLogs() {
        val url = System.getProperty(TELEMETRY_URL_PROPERTY) ?: return
        val logs = pendingLogs.takeIf { it.isNotEmpty() } ?: return
        sender.execute {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.connectTimeout = TIMEOUT_MS
                connection.readTimeout = TIMEOUT_MS
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(JSONArray(logs).toString().toByteArray()) }
                if (connection.responseCode in 200..299) {
                    synchronized(pending) { pending.removeAll { log -> logs.any { it === log } } }
                    logDebug("sent ${logs.size} logs: ${connection.inputStream.bufferedReader().use { it.readText() }}", LOG_TAG)
                }
                connection.disconnect()
            } catch (e: Exception) {
                StabilityHelper.logException(this, e)
            }
        }
    }

    companion object {
        const val TELEMETRY_URL_PROPERTY = "renlarix.telemetry.url"
        private const val LOG_TAG = "telemetry"
        private const val TIMEOUT_MS = 10_000
        // One thread, so batches reach the server in the order they were sent.
        private val sender: Executor = Executors.newSingleThreadExecutor()
    }
}
