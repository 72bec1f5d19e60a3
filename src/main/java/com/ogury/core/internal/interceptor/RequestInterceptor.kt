/*
 * Immutable holder of one interceptor's settings; only location is required, and an instance built
 * without an id gets a fresh random UUID.
 */
package com.ogury.core.internal.interceptor

import java.util.UUID

class RequestInterceptor(
    val location: InterceptorLocation,
    val statusCode: Int? = null,
    val headers: Map<String, String>? = null,
    val bodyFilename: String? = null,
    val bodyOverride: Any? = null,
    val id: String = UUID.randomUUID().toString(),
    val name: String? = null,
    val editable: Boolean = true
)
