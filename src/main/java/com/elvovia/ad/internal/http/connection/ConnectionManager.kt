package com.elvovia.ad.internal.http.connection

import com.elvovia.ad.internal.AdCheckErrorCode
import com.elvovia.ad.internal.DetailedError
import com.elvovia.ad.internal.util.DetailedResult
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * Opens HttpURLConnections set up the way the client expects: redirects are not followed here,
 * because the client follows them itself.
 */
class ConnectionManager {
    fun createHttpURLConnection(
        url: String,
        method: String,
        body: String?,
        headers: Map<String, String>?,
        acceptEncoding: String?,
        excludedErrorCode: String?,
        userAgent: String?,
        connectTimeoutMs: Int,
        readTimeoutMs: Int
    ): DetailedResult<HttpConnection> {
        val urlConnection = try {
            URL(url).openConnection() as HttpURLConnection
        } catch (e: MalformedURLException) {
            return DetailedResult(false, DetailedError(AdCheckErrorCode.NET_UTIL_MALFORMED_URL, e), null)
        } catch (e: IOException) {
            return DetailedResult(false, DetailedError(AdCheckErrorCode.NET_UTIL_OPEN_CONNECTION_EXCEPTION, e), null)
        } catch (e: ClassCastException) {
            return DetailedResult(false, DetailedError(AdCheckErrorCode.NET_UTIL_MALFORMED_URL, e), null)
        }
        try {
            urlConnection.requestMethod = method
        } catch (e: IOException) {
            return DetailedResult(false, DetailedError(AdCheckErrorCode.NET_UTIL_OPEN_CONNECTION_EXCEPTION, e), null)
        }
        urlConnection.instanceFollowRedirects = false
        urlConnection.connectTimeout = connectTimeoutMs
        urlConnection.readTimeout = readTimeoutMs
        headers?.forEach { (k, v) -> urlConnection.setRequestProperty(k, v) }
        acceptEncoding?.let { urlConnection.setRequestProperty("Accept-Encoding", it) }
        excludedErrorCode?.let { urlConnection.setRequestProperty("X-Excluded-Error-Code", it) }
        userAgent?.let { urlConnection.setRequestProperty("User-Agent", it) }
        return DetailedResult(true, null, HttpConnection(urlConnection, body))
    }
}
