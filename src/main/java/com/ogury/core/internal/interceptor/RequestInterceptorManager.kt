package com.ogury.core.internal.interceptor

import java.util.EnumMap
import java.util.UUID
import kotlin.jvm.JvmStatic
import org.json.JSONException

/**
 * Keeps a process-wide registry of interceptors keyed by request type, then by location, with
 * every access done under the map's own monitor. Entries come in through add or the validating
 * tryAdd, and an id is unique across the whole registry. Reads hand out copies, and removals prune
 * emptied buckets.
 */
object RequestInterceptorManager {

    // Guarded by its own monitor
    private val interceptors =
        EnumMap<InterceptedRequestType, EnumMap<InterceptorLocation, MutableList<RequestInterceptor>>>(
            InterceptedRequestType::class.java
        )

    /**
     * Any interceptor with the same id is removed first, in any type or location. For example,
     * re-adding id X under TRACKS after AD_SYNC leaves it only under TRACKS.
     */
    @JvmStatic
    fun add(interceptor: RequestInterceptor, requestType: InterceptedRequestType) {
        synchronized(interceptors) {
            removeByIdLocked(interceptor.id)
            interceptors
                .getOrPut(requestType) { EnumMap(InterceptorLocation::class.java) }
                .getOrPut(interceptor.location) { ArrayList() }
                .add(interceptor)
        }
    }

    /**
     * Validate-then-add. A structurally invalid interceptor is rejected, never stored.
     */
    @JvmStatic
    fun tryAdd(interceptor: RequestInterceptor, requestType: InterceptedRequestType): AddOutcome {
        // Validation runs outside the lock; only the add itself is synchronized.
        val issues = RequestInterceptorValidator.validate(interceptor)
        if (issues.isNotEmpty()) return AddOutcome.Rejected(issues)
        add(interceptor, requestType)
        return AddOutcome.Added
    }

    /** Conflict analysis over the current interceptors. */
    @JvmStatic
    @Throws(JSONException::class)
    fun conflicts(): List<RequestInterceptorValidator.Conflict> =
        RequestInterceptorValidator.conflicts(getAll())

    @JvmStatic
    fun clear() = synchronized(interceptors) { interceptors.clear() }

    /**
     * Removes the interceptor with [id]. No-op if absent.
     */
    @JvmStatic
    fun remove(id: String) = synchronized(interceptors) { removeByIdLocked(id) }

    /**
     * Produces a random id; it is not checked against stored interceptors.
     */
    @JvmStatic
    fun newId(): String = UUID.randomUUID().toString()

    internal fun get(type: InterceptedRequestType, location: InterceptorLocation): List<RequestInterceptor> {
        // Access to the state map is performed under the same lock as add/clear
        synchronized(interceptors) {
            // A copy is returned, so callers can iterate after the lock is released; an unknown
            // type or location gives an empty list.
            return interceptors[type]?.get(location)?.toList() ?: emptyList()
        }
    }

    @JvmStatic
    fun getAll(): Map<InterceptedRequestType, List<RequestInterceptor>> =
        synchronized(interceptors) {
            // Locations flatten in enum order, so OUTGOING entries come before INCOMING ones
            // within each type.
            interceptors.mapValues { (_, locationMap) -> locationMap.values.flatten() }
        }

    // Caller must hold the `interceptors` monitor. Also drops locations and types left empty.
    private fun removeByIdLocked(id: String) {
        // Empty types are removed only after the loop, so the map being walked is not altered
        // mid-iteration.
        val emptyTypes = ArrayList<InterceptedRequestType>()
        for ((type, locationMap) in interceptors) {
            for (list in locationMap.values) list.removeAll { it.id == id }
            // Keeps the rule that no stored location list is empty.
            locationMap.entries.removeAll { it.value.isEmpty() }
            if (locationMap.isEmpty()) emptyTypes += type
        }
        for (type in emptyTypes) interceptors.remove(type)
    }

    @JvmStatic
    fun remove(requestType: InterceptedRequestType) {
        synchronized(interceptors) {
            interceptors.remove(requestType)
        }
    }

    @JvmStatic
    fun remove(requestType: InterceptedRequestType, location: InterceptorLocation) {
        synchronized(interceptors) {
            val map = interceptors[requestType] ?: return
            map.remove(location)
            // Same pruning rule: no type maps to an empty location map.
            if (map.isEmpty()) interceptors.remove(requestType)
        }
    }
}
