/*
 * Sends one HTTP request through a connection obtained from the ConnectionManager and turns the
 * reply into an HttpResult. send creates the connection, connects and hands it to handleResponse,
 * and any failing step returns a FailureResult with that step's error. handleResponse reads the
 * status code, collects a 2xx body as text or bytes depending on the content type, and follows 3xx
 * responses by calling send again. Other status codes come back as a successful result with no
 * body.
 */
package com.elvovia.ad.internal.http

import android.content.Context
import android.webkit.WebSettings
import com.elvovia.ad.internal.AdCheckErrorCode
import com.elvovia.ad.internal.DetailedError
import com.elvovia.ad.internal.http.connection.ConnectionManager
import com.elvovia.ad.internal.http.connection.HttpConnection
import com.elvovia.ad.internal.util.FailureResult
import com.elvovia.ad.internal.util.HttpResult
import com.elvovia.ad.internal.util.SuccessResult
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.StandardCharsets

class HttpClient(
    applicationContext: Context,
    val connectionManager: ConnectionManager
) {
    /**
     * Read once when the client is built and used by every send call whose userAgent is null,
     * including redirect hops, which pass the resolved agent along.
     */
    val defaultUserAgent = WebSettings.getDefaultUserAgent(applicationContext)

    fun send(
        url: String,
        method: String,
        body: String?,
        excludedErrorCode: String?,
        userAgent: String?,
        redirects: Int = 0
    ): HttpResult {
        val realUserAgent = userAgent ?: defaultUserAgent
        val conRes = connectionManager.createHttpURLConnection(
            url,
            method,
            body,
            null,
            "gzip, deflate",
            excludedErrorCode,
            realUserAgent,
            10000,
            10000
        )
        if (!conRes.isSuccess) {
            return FailureResult(conRes.error)
        }
        // The cast assumes a successful result always holds an HttpConnection; any other value
        // throws ClassCastException here.
        val connection = conRes.value as HttpConnection
        val connectRes = connection.connect()
        if (!connectRes.isSuccess) {
            return FailureResult(connectRes.error)
        }
        // Redirects are followed inside handleResponse, so this connection stays open until the
        // whole redirect chain (at most MAX_REDIRECTS hops) returns.
        val res = handleResponse(connection, url, realUserAgent, redirects)
        connection.disconnect()
        return res
    }

    fun handleResponse(
        connection: HttpConnection,
        url: String,
        userAgent: String,
        redirects: Int
    ): HttpResult {
        val statusCodeRes = connection.readStatusCode()
        if (!statusCodeRes.isSuccess) {
            return FailureResult(statusCodeRes.error)
        }
        // The status value is taken as any Number and narrowed to Int before the range checks
        // below.
        val statusCode = (statusCodeRes.value as Number).toInt()

        if (statusCode in 200..299) {
            val byteOutputStream = ByteArrayOutputStream()
            val buf = ByteArray(16384)

            // Reads in 16384-byte chunks until read reports a length of zero or less; a failed
            // read drops everything collected so far.
            while (true) {
                val readRes = connection.read(buf)
                if (!readRes.isSuccess) {
                    return FailureResult(readRes.error)
                }
                val readLen = (readRes.value as Number).toInt()
                if (readLen <= 0) {
                    break
                }
                byteOutputStream.write(buf, 0, readLen)
            }
            try {
                byteOutputStream.flush()
            } catch (e: IOException) {
                return FailureResult(
                    DetailedError(
                        AdCheckErrorCode.NET_UTIL_BYTE_ARRAY_OUTPUT_STREAM_FLUSH_EXCEPTION,
                        e
                    )
                )
            }
            val body = byteOutputStream.toByteArray()
            // The match is on substrings, so "application/javascript; charset=utf-8" counts as
            // text, while a missing content type or any exception while reading it makes the body
            // binary.
            val isValidText = try {
                connection.urlConnection.contentType?.let { contentType ->
                    listOf(
                        "text/",
                        "javascript",
                        "ecmascript",
                        "application/json"
                    ).any { contentType.contains(it) }
                } ?: false
            } catch (e: Throwable) {
                false
            }
            if (isValidText) {
                // Decoded as UTF-8 whatever charset the content type names.
                val text = body.toString(StandardCharsets.UTF_8)
                return SuccessResult(HttpResponse(statusCode, url, text))
            }
            // The body stays as raw bytes when the content type is not one of the text kinds.
            return SuccessResult(HttpResponse(url, statusCode, body))
        }

        // 300 ~ 399 の場合は自動的に location をたどってリクエストする
        if (statusCode in 300..399) {
            val location = try {
                connection.urlConnection.getHeaderField("Location")
            } catch (e: Throwable) {
                null
            }
            // The first call starts at 0 and each hop passes redirects + 1, so a request that gets
            // a 3xx at redirects = 20 returns it as is, and at most 20 follow-up requests are
            // made.
            return if (location != null && redirects < MAX_REDIRECTS) {
                try {
                    val nextUrl = URL(URL(url), location).toString()
                    this.send(nextUrl, "GET", null, null, userAgent, redirects + 1)
                } catch (e: MalformedURLException) {
                    FailureResult(
                        DetailedError(
                            AdCheckErrorCode.NET_UTIL_REDIRECT_URL_IS_MALFORMED,
                            e
                        )
                    )
                }
            } else {
                // location が無い場合, or the hop limit is reached: the 3xx itself is returned
                SuccessResult(HttpResponse(url, statusCode))
            }
        }
        // それ以外のコードはそのまま返す
        return SuccessResult(HttpResponse(url, statusCode))
    }

    companion object {
        private const val MAX_REDIRECTS = 20
    }
}
