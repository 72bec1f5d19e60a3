/*
 * Builds interceptors from raw inputs, turning optional JSON text into a parsed body override, and
 * renders that override back to text.
 */
package com.ogury.core.internal.interceptor

import java.util.UUID
import org.json.JSONTokener

internal object RequestInterceptorFactory {
    /**
     * Builds an interceptor, parsing [bodyJson] (if any) with [JSONTokener]. A blank or
     * malformed body yields no body override.
     */
    fun create(
        location: InterceptorLocation,
        statusCode: Int? = null,
        headers: Map<String, String>? = null,
        bodyFilename: String? = null,
        bodyJson: String? = null,
        id: String? = null,
        name: String? = null,
        editable: Boolean = true
    ): RequestInterceptor {
        // Blank text is treated like null, so no parse is attempted.
        val body: Any? = if (bodyJson.isNullOrBlank()) {
            null
        } else {
            // nextValue parses only the first JSON value; any exception becomes null, so malformed
            // input silently drops the override.
            runCatching { JSONTokener(bodyJson).nextValue() }.getOrNull()
        }

        return RequestInterceptor(
            location = location,
            statusCode = statusCode,
            headers = headers,
            bodyFilename = bodyFilename,
            bodyOverride = body,
            id = id ?: UUID.randomUUID().toString(),
            name = name,
            editable = editable,
        )
    }

    /**
     * Relies on the parsed value's toString, which for a JSONObject or JSONArray yields compact
     * JSON; null when there is no override.
     */
    fun bodyOverrideAsJson(interceptor: RequestInterceptor): String? = interceptor.bodyOverride?.toString()
}
