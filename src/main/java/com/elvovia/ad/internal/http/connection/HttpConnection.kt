package com.elvovia.ad.internal.http.connection

import com.elvovia.ad.internal.AdCheckErrorCode
import com.elvovia.ad.internal.DetailedError
import com.elvovia.ad.internal.util.DetailedResult
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.zip.GZIPInputStream
import java.util.zip.InflaterInputStream

/**
 * One request: connect sends the body, then the status and the (decoded) body are read.
 */
class HttpConnection(val urlConnection: HttpURLConnection, private val body: String?) {
    private var input: InputStream? = null

    fun connect(): DetailedResult<Unit> = try {
        if (body != null) {
            urlConnection.doOutput = true
            urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            urlConnection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
        } else {
            urlConnection.connect()
        }
        DetailedResult(true, null, Unit)
    } catch (e: IOException) {
        DetailedResult(false, DetailedError(AdCheckErrorCode.NET_UTIL_CONNECT_EXCEPTION, e), null)
    }

    fun readStatusCode(): DetailedResult<Int> = try {
        DetailedResult(true, null, urlConnection.responseCode)
    } catch (e: IOException) {
        DetailedResult(false, DetailedError(AdCheckErrorCode.NET_UTIL_READ_STATUS_CODE_EXCEPTION, e), null)
    }

    /** Reads into [buf]; a value of -1 means the body has ended. */
    fun read(buf: ByteArray): DetailedResult<Int> = try {
        val stream = input ?: openInput().also { input = it }
        DetailedResult(true, null, stream.read(buf))
    } catch (e: IOException) {
        DetailedResult(false, DetailedError(AdCheckErrorCode.NET_UTIL_READ_EXCEPTION, e), null)
    }

    private fun openInput(): InputStream {
        val raw = urlConnection.inputStream
        return when (urlConnection.contentEncoding?.lowercase()) {
            "gzip" -> GZIPInputStream(raw)
            "deflate" -> InflaterInputStream(raw)
            else -> raw
        }
    }

    fun disconnect() {
        try {
            input?.close()
        } catch (e: IOException) {
            // the connection is dropped below either way
        }
        urlConnection.disconnect()
    }
}
