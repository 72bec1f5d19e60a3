/*
 * Covers three override rules: headers combine without regard to case, JSON merges recursively,
 * and a response copy owns its headers.
 */
package com.ogury.core.internal

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the request interceptor applies behind the test-hook gate. */
@RunWith(RobolectricTestRunner::class)
class RequestMergeTest {
    @Test
    fun headersOverrideIgnoringCase() {
        // The override's spelling wins: "Content-Type" is dropped, "content-type" carries the new
        // value, and X-A passes through unchanged.
        val merged = MergedHeadersLoader(mapOf("Content-Type" to "text/plain", "X-A" to "1"), mapOf("content-type" to "application/json"))
        assertEquals(mapOf("X-A" to "1", "content-type" to "application/json"), merged)
    }

    @Test
    fun jsonMergesDeepRemovesNullAndKeepsInputs() {
        val base = JSONObject("""{"a":{"b":1,"c":2},"d":1,"e":[1,{"f":1}]}""")
        // Traced: a.b becomes 3 while a.c stays 2, and d is removed by the explicit null. Arrays
        // merge by index, so e[0] becomes 0, e[1] gains g, and the extra 5 is appended. The array
        // case below works the same way: index 0 merges and 3 is appended.
        val merged = JsonMerger.merge(base, JSONObject("""{"a":{"b":3},"d":null,"e":[0,{"g":2},5]}"""))
        assertEquals("""{"a":{"b":3,"c":2},"e":[0,{"f":1,"g":2},5]}""", merged.toString())
        assertEquals("""{"a":{"b":1,"c":2},"d":1,"e":[1,{"f":1}]}""", base.toString())
        assertEquals("""[{"x":1,"y":2},3]""", JsonMerger.merge(JSONArray("""[{"x":1}]"""), JSONArray("""[{"y":2},3]""")).toString())
    }

    @Test
    fun responseCopyHasItsOwnHeaders() {
        val response = NetworkResponse(200, mutableMapOf("X-A" to listOf("1")), "{}")
        response.copy().headers!!["X-A"] = listOf("2")
        assertEquals(listOf("1"), response.headers!!["X-A"])
    }
}
