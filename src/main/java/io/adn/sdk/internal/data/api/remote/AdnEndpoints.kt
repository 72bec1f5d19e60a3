package io.adn.sdk.internal.data.api.remote

import io.adn.sdk.BuildConfig

/**
 * Service URLs. The system property [ENDPOINT_PROPERTY] (e.g. "http://127.0.0.1:8080") replaces the
 * scheme, host and port of every service URL and of the OMID JS URL, keeping its path.
 */
internal object AdnEndpoints {
    const val ENDPOINT_PROPERTY = "io.adn.sdk.endpoint"

    val initConfigUrl: String get() = resolve(BuildConfig.INIT_CONFIG_ENDPOINT_URL)
    val bidUrl: String get() = resolve(BuildConfig.REQUEST_AD_BASE_URL)
    val diagnosticsUrl: String get() = resolve(BuildConfig.TRACKER_BASE_URL)
    val publisherSignalsUrl: String get() = resolve(BuildConfig.STREAM_COLLECTOR_BASE_URL)

    fun resolve(url: String): String {
        val endpoint = System.getProperty(ENDPOINT_PROPERTY)?.trimEnd('/')
        if (endpoint.isNullOrEmpty()) return url
        val pathStart = url.indexOf('/', url.indexOf("://") + 3)
        return endpoint + if (pathStart < 0) "" else url.substring(pathStart)
    }
}
