package com.ogury.core.internal.interceptor

import org.json.JSONArray
import org.json.JSONObject

/**
 * Validation and conflict detection for [RequestInterceptor]s.
 */
object RequestInterceptorValidator {

    enum class ValidationIssue {
        /** For OUTGOING interceptors, status code is an incoming-phase concept. */
        STATUS_CODE_ON_OUTGOING,
        /** No incoming status code, no headers, and no body action — the interceptor will have no effect. */
        NO_EFFECT
    }

    data class Conflict(
        val requestType: InterceptedRequestType,
        val location: InterceptorLocation,
        val kind: ConflictKind,
        /** Header names, body paths, or "statusCode" depending on [kind]. */
        val detail: String,
        val names: List<String>
    )

    enum class ConflictKind {
        /** Two-or-more interceptors at the same triplet set a status code. */
        STATUS_CODE,
        /** Two-or-more interceptors at the same triplet set the same header name. */
        HEADER,
        /** Two-or-more interceptors at the same triplet override the same JSON body path. */
        BODY_PATH
    }

    /** Returns the validation issues for a candidate interceptor. */
    fun validate(candidate: RequestInterceptor): List<ValidationIssue> {
        val issues = mutableListOf<ValidationIssue>()

        if (candidate.location == InterceptorLocation.OUTGOING && candidate.statusCode != null) {
            issues.add(ValidationIssue.STATUS_CODE_ON_OUTGOING)
        }

        val statusOnIncoming = candidate.location == InterceptorLocation.INCOMING &&
            candidate.statusCode != null
        val hasHeaders = !candidate.headers.isNullOrEmpty()
        val hasBody = candidate.bodyFilename != null || candidate.bodyOverride != null
        // A status code on an OUTGOING interceptor does not count as an effect, so such a
        // candidate can get both issues.
        if (!statusOnIncoming && !hasHeaders && !hasBody) {
            issues.add(ValidationIssue.NO_EFFECT)
        }

        return issues
    }

    /**
     * Finds rule violations across the full snapshot of interceptors, grouped by request type and
     * location.
     */
    fun conflicts(all: Map<InterceptedRequestType, List<RequestInterceptor>>): List<Conflict> {
        val out = mutableListOf<Conflict>()

        // Interceptors are compared only within the same request type and location, so identical
        // overrides on different types or locations never conflict.
        all.forEach { (requestType, items) ->
            items
                .groupBy { it.location }
                .forEach { (location, group) ->
                    if (group.size < 2) return@forEach

                    // Status codes conflict regardless of value or location. Two OUTGOING
                    // interceptors with status codes are reported here even though validate()
                    // already flags each one.
                    group.filter { it.statusCode != null }.takeIf { it.size >= 2 }?.let { offenders ->
                        out.add(
                            Conflict(
                                requestType = requestType,
                                location = location,
                                kind = ConflictKind.STATUS_CODE,
                                detail = "statusCode",
                                names = offenders.names()
                            )
                        )
                    }

                    // Header names are compared as exact strings, so names differing only in case
                    // are not counted as duplicates.
                    val headerByName = group.associateWith { it.headers?.keys.orEmpty().toSet() }
                    // Duplicates are counted once per interceptor's set, so a name must appear in
                    // two different interceptors to count.
                    val headerDuplicates = duplicates(headerByName.values.toList())
                    if (headerDuplicates.isNotEmpty()) {
                        // All header duplicates produce one Conflict. Its names list every
                        // interceptor that touches any duplicated header, not just one pair.
                        val offenders = headerByName
                            .filter { it.value.intersect(headerDuplicates).isNotEmpty() }
                            .keys
                        out.add(
                            Conflict(
                                requestType = requestType,
                                location = location,
                                kind = ConflictKind.HEADER,
                                detail = headerDuplicates.joinToString(),
                                names = offenders.names()
                            )
                        )
                    }

                    // Only bodyOverride is inspected. Interceptors that set a body through
                    // bodyFilename never produce a BODY_PATH conflict.
                    val bodyByEntity = group.associateWith { bodyPaths(it.bodyOverride) }
                    val bodyDuplicates = duplicates(bodyByEntity.values.toList())
                    if (bodyDuplicates.isNotEmpty()) {
                        val offenders = bodyByEntity
                            .filter { it.value.intersect(bodyDuplicates).isNotEmpty() }
                            .keys
                        out.add(
                            Conflict(
                                requestType = requestType,
                                location = location,
                                kind = ConflictKind.BODY_PATH,
                                detail = bodyDuplicates.joinToString(),
                                names = offenders.names()
                            )
                        )
                    }
                }
        }
        return out
    }

    /**
     * Computes the set of leaf JSON paths touched by [body]. Walks objects and arrays recursively;
     * scalar, null and empty-object leaves contribute a dotted path (arrays indexed via `[i]`),
     * or "(root)" at the top level. A null body returns an empty set.
     */
    private fun bodyPaths(body: Any?): Set<String> {
        if (body == null) return emptySet()
        val out = mutableSetOf<String>()
        flatten("", body, out)
        return out
    }

    private fun flatten(prefix: String, element: Any?, out: MutableSet<String>) {
        when (element) {
            is JSONObject -> {
                if (element.length() == 0) {
                    // An empty object counts as a leaf at its own path.
                    out.add(if (prefix.isEmpty()) "(root)" else prefix)
                } else {
                    val keys = element.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val next = if (prefix.isEmpty()) key else "$prefix.$key"
                        // Paths match only when the strings are equal. For example, {"a":{"b":1}}
                        // gives "a.b" and {"a":{}} gives "a", so these two do not conflict.
                        flatten(next, element.get(key), out)
                    }
                }
            }
            is JSONArray -> {
                val len = element.length()
                for (i in 0 until len) {
                    // An empty array adds no path, so it never conflicts with anything.
                    flatten("$prefix[$i]", element.get(i), out)
                }
            }
            else -> out.add(if (prefix.isEmpty()) "(root)" else prefix)
        }
    }

    /** Returns, sorted, the element values that appear in two or more of the given sets. */
    private fun duplicates(sets: List<Set<String>>): List<String> {
        val counts = LinkedHashMap<String, Int>()
        sets.forEach { set -> set.forEach { counts.merge(it, 1, Int::plus) } }
        // Sorting keeps the detail string stable whatever order the interceptors arrive in.
        return counts.filterValues { it >= 2 }.keys.sorted()
    }

    /** Display names of the interceptors, with "(unnamed)" for missing or blank names. */
    private fun Collection<RequestInterceptor>.names(): List<String> =
        map { it.name?.takeIf(String::isNotBlank) ?: "(unnamed)" }
}
