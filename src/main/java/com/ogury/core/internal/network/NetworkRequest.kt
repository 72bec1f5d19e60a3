package com.ogury.core.internal.network

/**
 * One HTTP request of the SDK. [tag] names the kind of request (an InterceptedRequestType name),
 * or is null for untagged traffic.
 */
class NetworkRequest(
    val url: String,
    val method: String,
    val body: String,
    val headers: Map<String, String>,
    val tag: String?
)
