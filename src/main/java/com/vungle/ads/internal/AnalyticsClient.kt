/*
 * Builds each message on the caller's thread, stamped with the current time and with empty
 * placement and creative ids when no log entry is given, then queues the POST; failures are only
 * logged, never retried or thrown.
 */
package com.vungle.ads.internal

import com.vungle.ads.internal.protos.Sdk
import com.vungle.ads.internal.util.LogEntry
import com.vungle.ads.internal.util.VungleLogger
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Sends metrics and errors to the ad service, one protobuf message per POST, in order, off the
 * calling thread. The service's base URL comes from the system property [SERVICE_URL_PROPERTY];
 * while it is unset nothing is sent.
 */
object AnalyticsClient {
    const val SERVICE_URL_PROPERTY = "vungle.ads.service.url"
    private const val TAG = "AnalyticsClient"

    /**
     * One worker thread keeps sends in call order; as a daemon it does not keep the process alive,
     * so queued sends may never run at exit.
     */
    private val sender = Executors.newSingleThreadExecutor { task ->
        Thread(task, "vungle-analytics").apply { isDaemon = true }
    }

    fun logMetric(metric: Metric, logEntry: LogEntry?, metaData: String) {
        val message = Sdk.SDKMetric.newBuilder()
            .setType(metric.type)
            .setValue(metric.value)
            .setMeta(metaData)
            .setPlacementReferenceId(logEntry?.placementRefId.orEmpty())
            .setCreativeId(logEntry?.creativeId.orEmpty())
            .setAt(System.currentTimeMillis())
            .build()
        post("metrics", message.toByteArray())
    }

    fun logError(reason: Sdk.SDKError.Reason, errorMessage: String, logEntry: LogEntry?) {
        val message = Sdk.SDKError.newBuilder()
            .setReason(reason)
            .setMessage(errorMessage)
            .setPlacementReferenceId(logEntry?.placementRefId.orEmpty())
            .setCreativeId(logEntry?.creativeId.orEmpty())
            .setAt(System.currentTimeMillis())
            .build()
        post("errors", message.toByteArray())
    }

    private fun post(path: String, body: ByteArray) {
        // Read per call, before queuing: a message logged while the property is unset is dropped,
        // not kept for later.
        val base = System.getProperty(SERVICE_URL_PROPERTY)
        if (base.isNullOrEmpty()) {
            VungleLogger.d(TAG, "no ad service set, $path not sent")
            return
        }
        sender.execute {
            try {
                // Trailing slashes are trimmed so a base ending in / still gives one slash before
                // metrics or errors.
                val connection = URL("${base.trimEnd('/')}/$path").openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.connectTimeout = 10_000
                connection.readTimeout = 10_000
                connection.setRequestProperty("Content-Type", "application/x-protobuf")
                connection.outputStream.use { it.write(body) }
                // Reading responseCode sends the request; a non-2xx status is only logged.
                val code = connection.responseCode
                if (code !in 200..299) VungleLogger.w(TAG, "$path refused: HTTP $code")
                connection.disconnect()
            } catch (e: IOException) {
                // Only the exception's class name is logged.
                VungleLogger.w(TAG, "$path not sent: ${e.javaClass.simpleName}")
            }
        }
    }
}
