package io.privonor.wave

import android.content.Context
import android.app.Application
import com.squareup.wire.GrpcClient
import okhttp3.OkHttpClient
import okhttp3.Protocol

/**
 * Builds the one gRPC client of the SDK on OkHttp. The server's base URL is a setting: the
 * manifest meta-data [SERVER_URL_KEY] (read through [MetaDataReader]), else the system property of the same name. An http://
 * URL is spoken to as cleartext HTTP/2.
 */
class DefaultClientFactory(baseUrl: String) : ClientFactory {

    constructor(context: Context) : this(serverUrl(context))

    @JvmField
    val client: GrpcClient = GrpcClient.Builder()
        .client(
            OkHttpClient.Builder()
                .protocols(
                    if (baseUrl.startsWith("http://")) listOf(Protocol.H2_PRIOR_KNOWLEDGE)
                    else listOf(Protocol.HTTP_2, Protocol.HTTP_1_1)
                )
                .build()
        )
        .baseUrl(baseUrl)
        .build()

    companion object {
        const val SERVER_URL_KEY = "io.privonor.wave.serverUrl"

        @JvmStatic
        fun serverUrl(context: Context): String {
            return MetaDataReader.getMetaString(MetaDataReader(context.applicationContext as Application), SERVER_URL_KEY)
                ?: System.getProperty(SERVER_URL_KEY)
                ?: throw IllegalStateException("$SERVER_URL_KEY is not set")
        }
    }
}
