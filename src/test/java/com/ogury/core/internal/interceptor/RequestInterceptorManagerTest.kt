/*
 * Exercises the shared interceptor registry and the network interceptor that applies its entries.
 * Interceptors come from the factory with a location, OUTGOING or INCOMING, and optional status,
 * headers and body. add and tryAdd file them under a request type, remove drops them by id or by
 * type and location, and conflicts reports fields that two interceptors at one location both set.
 */
package com.ogury.core.internal.interceptor

import com.ogury.core.internal.NetworkResponse
import com.ogury.core.internal.OguryTestHooks
import com.ogury.core.internal.interceptor.InterceptedRequestType.AD_SYNC
import com.ogury.core.internal.interceptor.InterceptedRequestType.TRACKS
import com.ogury.core.internal.interceptor.InterceptorLocation.INCOMING
import com.ogury.core.internal.interceptor.InterceptorLocation.OUTGOING
import com.ogury.core.internal.interceptor.RequestInterceptorValidator.ConflictKind
import com.ogury.core.internal.interceptor.RequestInterceptorValidator.ValidationIssue
import com.ogury.core.internal.network.NetworkRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RequestInterceptorManagerTest {
    @After
    fun clear() = RequestInterceptorManager.clear()

    @Test
    fun registeredInterceptorsLeaveTrafficUntouchedWhileHooksInactive() {
        assertFalse(OguryTestHooks.activate("not-the-key"))
        RequestInterceptorManager.add(RequestInterceptorFactory.create(OUTGOING, headers = mapOf("X-A" to "1"), bodyJson = """{"a":1}"""), AD_SYNC)
        RequestInterceptorManager.add(RequestInterceptorFactory.create(INCOMING, statusCode = 500), AD_SYNC)
        val interceptor = RequestInterceptorNetworkInterceptor(RuntimeEnvironment.getApplication())
        val request = NetworkRequest("/sync", "POST", "{}", mapOf("X-A" to "0"), AD_SYNC.name)
        val response = NetworkResponse(200, null, "{}")
        // assertSame, not assertEquals: with hooks inactive the very same request and response
        // objects must come back, though both registered interceptors would change them.
        assertSame(request, interceptor.onRequest(request))
        assertSame(response, interceptor.onResponse(request, response))
    }

    @Test
    fun sameIdMovesAndRemovalsDropEmptyTypes() {
        val a = RequestInterceptorFactory.create(OUTGOING, headers = mapOf("X" to "1"))
        val b = RequestInterceptorFactory.create(INCOMING, statusCode = 204)
        val c = RequestInterceptorFactory.create(OUTGOING, bodyFilename = "c.json")
        RequestInterceptorManager.add(a, AD_SYNC)
        RequestInterceptorManager.add(b, AD_SYNC)
        RequestInterceptorManager.add(c, TRACKS)
        // Adding a under TRACKS moves it instead of duplicating it: it leaves AD_SYNC and goes
        // after c.
        RequestInterceptorManager.add(a, TRACKS)
        assertEquals(mapOf(AD_SYNC to listOf(b), TRACKS to listOf(c, a)), RequestInterceptorManager.getAll())
        // Removing TRACKS with OUTGOING drops both a and c, and removing b by id empties AD_SYNC.
        // Emptied types disappear from getAll instead of mapping to empty lists.
        RequestInterceptorManager.remove(TRACKS, OUTGOING)
        RequestInterceptorManager.remove(b.id)
        assertEquals(emptyMap<Any, Any>(), RequestInterceptorManager.getAll())
    }

    @Test
    fun tryAddRejectsInvalidAndConflictsAreReported() {
        val outgoingStatus = RequestInterceptorFactory.create(OUTGOING, statusCode = 500)
        // A status code applies only to responses, so it is flagged here. Being the only override,
        // it also yields NO_EFFECT, and the two issues are listed in this order.
        assertEquals(
            AddOutcome.Rejected(listOf(ValidationIssue.STATUS_CODE_ON_OUTGOING, ValidationIssue.NO_EFFECT)),
            RequestInterceptorManager.tryAdd(outgoingStatus, AD_SYNC)
        )
        // A malformed body gives no override, so nothing is left to do.
        val malformed = RequestInterceptorFactory.create(INCOMING, bodyJson = "{oops")
        assertEquals(AddOutcome.Rejected(listOf(ValidationIssue.NO_EFFECT)), RequestInterceptorManager.tryAdd(malformed, AD_SYNC))
        assertTrue(RequestInterceptorManager.getAll().isEmpty())

        val one = RequestInterceptorFactory.create(INCOMING, 500, mapOf("X-A" to "1"), bodyJson = """{"a":{"b":1}}""", name = "one")
        val two = RequestInterceptorFactory.create(INCOMING, 503, mapOf("X-A" to "2", "X-B" to "1"), bodyJson = """{"a":{"b":2},"c":1}""")
        val other = RequestInterceptorFactory.create(OUTGOING, headers = mapOf("X-A" to "3"), bodyJson = """{"a":{"b":3}}""")
        listOf(one, two, other).forEach { assertSame(AddOutcome.Added, RequestInterceptorManager.tryAdd(it, AD_SYNC)) }
        val conflicts = RequestInterceptorManager.conflicts()
        // Traced: 500 against 503, then X-A (X-B is set by two alone), then the path a.b; c is set
        // by two alone. The outgoing entry conflicts with neither.
        assertEquals(listOf(ConflictKind.STATUS_CODE, ConflictKind.HEADER, ConflictKind.BODY_PATH), conflicts.map { it.kind })
        assertEquals(listOf("statusCode", "X-A", "a.b"), conflicts.map { it.detail })
        // Both sides are named in add order; an interceptor without a name shows as "(unnamed)".
        assertTrue(conflicts.all { it.location == INCOMING && it.names == listOf("one", "(unnamed)") })
    }
}
