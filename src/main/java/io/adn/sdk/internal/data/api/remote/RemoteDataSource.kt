/*
 * Every call goes through request or download, which run on Dispatchers.IO, open an
 * HttpURLConnection with fixed timeouts and always disconnect in finally. A status outside
 * 200..299 throws HttpRequestException before any body is read, and network failures and timeouts
 * come out as the IOException that HttpURLConnection throws. Request bodies are sent as JSON.
 * Responses are read whole into a String, except in download, which streams them into a file.
 */
package io.adn.sdk.internal.data.api.remote

import io.adn.sdk.BuildConfig
import io.adn.sdk.internal.data.dto.DiagnosticEventBody
import io.adn.sdk.internal.data.dto.RemoteInitConfigResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

private const val TIMEOUT_MS = 10_000
private const val JSON_TYPE = "application/json; charset=utf-8"

/**
 * HTTP calls to the ad service: init config, bids, diagnostics and publisher signals, plus plain
 * GETs for callbacks and file downloads.
 */
internal class RemoteDataSource(private val json: Json) {

    suspend fun fetchInitConfig(appBundleId: String): RemoteInitConfigResponse {
        // The bundle id is URL-encoded because it comes from the host app; the SDK version and the
        // OS type are appended as they are.
        val url = AdnEndpoints.initConfigUrl +
            "?app_bundle_id=" + URLEncoder.encode(appBundleId, "UTF-8") +
            "&sdk_version=" + BuildConfig.SDK_VERSION + "&os_type=android"
        // A body that does not match RemoteInitConfigResponse makes decodeFromString throw, and
        // fields missing from the body take the DTO's defaults.
        return json.decodeFromString<RemoteInitConfigResponse>(request("GET", url, null))
    }

    /** Returns the bidder's body as is; an empty body (no bid) gives "". */
    suspend fun fetchBid(requestBody: String): String = request("POST", AdnEndpoints.bidUrl, requestBody)

    suspend fun sendDiagnosticEvents(bodies: List<DiagnosticEventBody>) {
        request("POST", AdnEndpoints.diagnosticsUrl, json.encodeToString(bodies))
    }

    /** Each element is one serialized event object; they are sent as a JSON array. */
    suspend fun sendPublisherSignals(events: List<String>) {
        // Elements are joined without re-encoding, so each one must already be valid JSON; e.g.
        // {"a":1} and {"b":2} become [{"a":1},{"b":2}], and an empty list sends [].
        request("POST", AdnEndpoints.publisherSignalsUrl, events.joinToString(",", "[", "]"))
    }

    suspend fun get(url: String): String = request("GET", url, null)

    /**
     * Returns target once the body is copied. A non-2xx status throws before target is opened, but
     * a failure during the copy can leave a partial file, which AdFileLoaderImpl deletes.
     */
    suspend fun download(url: String, target: File) = withContext(Dispatchers.IO) {
        val connection = open("GET", url)
        try {
            checkStatus(connection, url)
            connection.inputStream.use { input -> target.outputStream().use { input.copyTo(it) } }
        } finally {
            connection.disconnect()
        }
        target
    }

    private suspend fun request(method: String, url: String, body: String?): String = withContext(Dispatchers.IO) {
        val connection = open(method, url)
        try {
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", JSON_TYPE)
                // toByteArray encodes as UTF-8 by default, which matches the charset declared in
                // JSON_TYPE.
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            // Reading responseCode sends the request after the body is written; the status is
            // checked first because inputStream itself throws on error statuses.
            checkStatus(connection, url)
            connection.inputStream.use { it.bufferedReader().readText() }
        } finally {
            connection.disconnect()
        }
    }

    private fun open(method: String, url: String): HttpURLConnection =
        (URL(url).openConnection() as HttpURLConnection).apply {
            requestMethod = method
            // Each timeout applies separately to connecting and to each read, so a slow response
            // can take longer than 10 s in total.
            connectTimeout = TIMEOUT_MS
            readTimeout = TIMEOUT_MS
        }

    private fun checkStatus(connection: HttpURLConnection, url: String) {
        val code = connection.responseCode
        if (code !in 200..299) throw HttpRequestException(code, url)
    }
}
