package com.unity3d.services.core.network

import com.google.protobuf.MessageLite
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import quasavel.v1.AdRequestOuterClass.AdDataRefreshRequest
import quasavel.v1.AdRequestOuterClass.AdRequest
import quasavel.v1.AdResponseOuterClass.AdResponse
import quasavel.v1.HeaderBiddingTokenOuterClass.HeaderBiddingToken
import quasavel.v1.HeaderBiddingTokenOuterClass.HeaderBiddingTokenRequest
import quasavel.v1.InitializationRequestOuterClass.InitializationRequest
import quasavel.v1.InitializationResponseOuterClass.InitializationResponse

/**
 * Talks to the ad service: protobuf messages POSTed to `<base>/v1/initialize`, `/v1/load`,
 * `/v1/refresh` and `/v1/token` (content type application/x-protobuf), and asset downloads by url.
 * The base url comes from [baseUrl]; without one every call fails.
 */
class AdServiceClient(private val baseUrl: () -> String?) {
    suspend fun initialize(request: InitializationRequest): InitializationResponse =
        InitializationResponse.parseFrom(post("v1/initialize", request))

    suspend fun load(request: AdRequest): AdResponse = AdResponse.parseFrom(post("v1/load", request))

    suspend fun refresh(request: AdDataRefreshRequest): AdResponse = AdResponse.parseFrom(post("v1/refresh", request))

    suspend fun token(request: HeaderBiddingTokenRequest): HeaderBiddingToken =
        HeaderBiddingToken.parseFrom(post("v1/token", request))

    /** Downloads [url] into [file], which is only written once the whole body has arrived. */
    suspend fun download(url: String, file: File) = withContext(Dispatchers.IO) {
        val connection = open(URL(url))
        try {
            checkStatus(connection)
            val partial = File(file.path + ".part")
            connection.inputStream.use { input -> partial.outputStream().use { input.copyTo(it) } }
            if (!partial.renameTo(file)) throw IOException("Could not move ${partial.name} into place")
        } finally {
            connection.disconnect()
        }
    }

    private suspend fun post(path: String, body: MessageLite): ByteArray = withContext(Dispatchers.IO) {
        val base = baseUrl() ?: throw IOException("No ad service set (system property $URL_PROPERTY)")
        val connection = open(URL(URL(base.trimEnd('/') + "/"), path))
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", CONTENT_TYPE)
            connection.outputStream.use { body.writeTo(it) }
            checkStatus(connection)
            connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }

    private fun open(url: URL) = (url.openConnection() as HttpURLConnection).apply {
        connectTimeout = TIMEOUT_MS
        readTimeout = TIMEOUT_MS
    }

    private fun checkStatus(connection: HttpURLConnection) {
        val code = connection.responseCode
        if (code !in 200..299) throw IOException("HTTP $code from ${connection.url}")
    }

    companion object {
        /** The system property holding the ad service's base url. */
        const val URL_PROPERTY = "unity3d.ads.serviceUrl"
        const val CONTENT_TYPE = "application/x-protobuf"
        private const val TIMEOUT_MS = 10_000

        fun fromSystemProperty() = AdServiceClient { System.getProperty(URL_PROPERTY) }
    }
}
