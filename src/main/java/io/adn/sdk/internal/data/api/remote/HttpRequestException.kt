package io.adn.sdk.internal.data.api.remote

import java.io.IOException

/** A request answered with a status outside 2xx. */
internal class HttpRequestException(
    val code: Int,
    val url: String,
) : IOException("HTTP $code for $url")
