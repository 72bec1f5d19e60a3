package com.ogury.core.internal.interceptor

import android.content.Context
import com.ogury.core.internal.LogTag
import com.ogury.core.internal.Logger
import com.ogury.core.internal.OguryTestHooks
import com.ogury.core.internal.SourceTag
import com.ogury.core.internal.MergedHeadersLoader
import com.ogury.core.internal.network.NetworkRequest
import com.ogury.core.internal.JsonMerger
import com.ogury.core.internal.NetworkInterceptor
import com.ogury.core.internal.NetworkResponse
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Concrete [NetworkInterceptor] that applies the test-time [RequestInterceptor] configurations
 * held by [RequestInterceptorManager].
 */
internal class RequestInterceptorNetworkInterceptor(context: Context) : NetworkInterceptor {

    private val appContext = context.applicationContext

    /**
     * Outgoing phase: merge any override headers onto the request and transform its body.
     * The request [NetworkRequest.tag] selects the semantic [InterceptedRequestType].
     */
    override fun onRequest(request: NetworkRequest): NetworkRequest {
        // Any failure returns the untouched request, so a broken interceptor never blocks real
        // traffic.
        return try {
            if (!OguryTestHooks.isActive()) return request
            val type = resolveType(request.tag) ?: return request
            val interceptors = RequestInterceptorManager.get(type, InterceptorLocation.OUTGOING)
            if (interceptors.isEmpty()) return request

            // Interceptors chain in list order: each one sees the request produced by the
            // previous, so later headers and bodies win.
            interceptors.fold(request) { current, interceptor ->
                if (interceptor.statusCode != null) {
                    Logger.d(
                        LogTag.INTERCEPTOR, SourceTag.CORE,
                        "RequestInterceptor id=${interceptor.id}: statusCode is ignored on OUTGOING (INCOMING only)."
                    )
                }
                // Headers are merged only when the interceptor supplies some; otherwise the
                // current map is reused as is.
                val headers = interceptor.headers?.let { MergedHeadersLoader(current.headers, it) } ?: current.headers
                val body = buildBody(current.body, interceptor)
                NetworkRequest(
                    url = current.url,
                    method = current.method,
                    body = body,
                    headers = headers,
                    tag = current.tag
                ).also { logApplied(InterceptorLocation.OUTGOING, type, interceptor) }
            }
        } catch (e: Exception) {
            logError("onRequest", e)
            request
        }
    }

    /**
     * Incoming phase: rewrite the status code, headers and body on a copy of the response.
     */
    override fun onResponse(request: NetworkRequest, response: NetworkResponse): NetworkResponse {
        return try {
            if (!OguryTestHooks.isActive()) return response
            val type = resolveType(request.tag) ?: return response
            val interceptors = RequestInterceptorManager.get(type, InterceptorLocation.INCOMING)
            if (interceptors.isEmpty()) return response

            // The changes are applied to a copy; the original response is left untouched.
            val target = response.copy()
            // Later interceptors overwrite earlier status codes and header values on the same
            // copy.
            interceptors.forEach { interceptor ->
                interceptor.statusCode?.let { target.statusCode = it }
                interceptor.headers?.let { applyResponseHeaders(target, it) }
                // The body is rebuilt only when a file or override is set, so a header-only or
                // status-only interceptor keeps the body even when it is not JSON.
                if (interceptor.bodyFilename != null || interceptor.bodyOverride != null) {
                    target.body = buildBody(target.body, interceptor)
                }
                logApplied(InterceptorLocation.INCOMING, type, interceptor)
            }
            target
        } catch (e: Exception) {
            logError("onResponse", e)
            response
        }
    }

    private fun resolveType(tag: String?): InterceptedRequestType? {
        // Requests without a tag are never intercepted.
        if (tag == null) return null
        // An unknown tag makes valueOf throw; it degrades to no type (pass-through).
        return runCatching { InterceptedRequestType.valueOf(tag) }.getOrNull()
    }

    /** Apply override headers onto the (copied) response; a `null` value removes the header. */
    private fun applyResponseHeaders(response: NetworkResponse, overrides: Map<String, String?>) {
        // A response with no header map gets a fresh one attached, so overrides are never lost.
        val headers = response.headers ?: mutableMapOf<String, List<String>>().also { response.headers = it }
        overrides.forEach { (key, value) ->
            if (value == null) {
                headers.remove(key)
            } else {
                // A set value replaces every existing value for that key with a single entry.
                headers[key] = mutableListOf(value)
            }
        }
    }

    /**
     * Compute the final body for a matched [interceptor]: an empty body for a JSON null override,
     * the override merged onto the file or current body for a JSON override, or else the file text
     * or the current body.
     */
    private fun buildBody(currentBody: String, interceptor: RequestInterceptor): String {
        val fromFile = interceptor.bodyFilename?.let { loadFileText(it) }
        // With no JSON override the file text wins over the current body; a missing or unreadable
        // file falls back to the current body unchanged.
        val override = interceptor.bodyOverride ?: return fromFile ?: currentBody

        // JSONObject.NULL is a sentinel, so it is compared by equality before the type dispatch;
        // it empties the body.
        if (override == JSONObject.NULL) return ""

        return when (override) {
            is JSONArray -> {
                // Base precedence: file text parsed as an array, else the current body, else an
                // empty array. A file that is not an array falls through to the current body
                // rather than failing.
                val base = fromFile?.let(::parseArrayOrNull)
                    ?: parseArrayOrNull(currentBody)
                    ?: run {
                        if (hasContent(fromFile, currentBody)) logUnparsableBase("array")
                        JSONArray()
                    }
                JsonMerger.merge(base, override).toString()
            }
            is JSONObject -> {
                val base = fromFile?.let(::parseObjectOrNull)
                    ?: parseObjectOrNull(currentBody)
                    ?: run {
                        if (hasContent(fromFile, currentBody)) logUnparsableBase("object")
                        JSONObject()
                    }
                JsonMerger.merge(base, override).toString()
            }
            else -> fromFile ?: currentBody
        }
    }

    /**
     * Blank inputs do not warrant the unparsable-base log, since discarding them loses nothing.
     */
    private fun hasContent(fileText: String?, currentBody: String): Boolean =
        !fileText.isNullOrBlank() || currentBody.isNotBlank()

    /** Read a body file from `assets/` first, falling back to `filesDir`. */
    private fun loadFileText(filename: String): String? = try {
        // A missing asset throws; runCatching turns that into null so filesDir is tried next.
        val fromAssets = runCatching {
            appContext.assets.open(filename).bufferedReader().use { it.readText() }
        }.getOrNull()
        fromAssets
            ?: File(appContext.filesDir, filename).takeIf { it.exists() }?.readText()
            ?: run {
                Logger.d(
                    LogTag.INTERCEPTOR, SourceTag.CORE,
                    "RequestInterceptor body file '$filename' not found (assets or filesDir); no body change from the file."
                )
                null
            }
    } catch (e: Exception) {
        logError("loadFileText($filename)", e)
        null
    }

    private fun parseObjectOrNull(json: String): JSONObject? =
        runCatching { JSONObject(json) }.getOrNull()

    private fun parseArrayOrNull(json: String): JSONArray? =
        runCatching { JSONArray(json) }.getOrNull()

    /**
     * The existing (non-blank) body could not be parsed as the type the override requires, so the
     * override is applied onto an empty container of that type and the original body is discarded.
     */
    private fun logUnparsableBase(expected: String) {
        Logger.d(
            LogTag.INTERCEPTOR, SourceTag.CORE,
            "RequestInterceptor: existing body is not a JSON $expected; merging the override onto an empty $expected."
        )
    }

    private fun logApplied(location: InterceptorLocation, type: InterceptedRequestType, interceptor: RequestInterceptor) {
        Logger.d(
            LogTag.INTERCEPTOR, SourceTag.CORE,
            "RequestInterceptor applied: type=$type location=$location id=${interceptor.id}" +
                (interceptor.name?.let { " name=$it" } ?: "")
        )
    }

    private fun logError(where: String, e: Exception) {
        Logger.e(LogTag.INTERCEPTOR, SourceTag.CORE, "RequestInterceptor $where failed: $e")
    }
}
