package io.privonor.wave

import android.util.Log
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Plain HTTP on OkHttp: GETs for wrapped VAST documents and tracking pixels, and requests with a
 * JSON body for the error reports.
 */
class EventSender(private val client: OkHttpClient) {

    /** Blocking GET; the caller reads and closes the response. */
    fun execute(url: String, userAgent: String?): Response =
        client.newCall(get(url, userAgent)).execute()

    /** Fire-and-forget GET; the response is closed unread. */
    fun send(url: String, userAgent: String?) {
        client.newCall(get(url, userAgent)).enqueue(object : Callback {
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
                WaveLogger.instance.error(LogCategory.Network, "Failed to send a request", e)
            }

            override fun onResponse(call: okhttp3.Call, response: Response) {
                response.close()
            }
        })
    }

    /**
     * Sends [model] as a JSON body with [method]; the result goes to [callback]. A URL with no server
     * (the error reports' base URL setting unset) is not sent.
     */
    fun send(method: String, url: String, model: String?, headers: Map<String, String?>, callback: Callback) {
        val target = url.toHttpUrlOrNull()
        if (target == null) {
            // Not through the SDK logger: its errors are reported here again.
            Log.w("Privonor", "Not sent, no server: $url")
            return
        }
        val builder = Request.Builder()
            .url(target)
            .method(method, model?.toRequestBody(JSON))
        for ((name, value) in headers) {
            if (value != null) builder.header(name, value)
        }
        client.newCall(builder.build()).enqueue(callback)
    }

    private fun get(url: String, userAgent: String?): Request {
        val builder = Request.Builder().url(url)
        if (userAgent != null) builder.header("User-Agent", userAgent)
        return builder.build()
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
