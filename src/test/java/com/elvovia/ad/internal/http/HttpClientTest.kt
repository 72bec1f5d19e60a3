package com.elvovia.ad.internal.http

import org.robolectric.RuntimeEnvironment
import com.elvovia.ad.internal.http.connection.ConnectionManager
import com.elvovia.ad.internal.util.SuccessResult
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpClientTest {
    private val server = MockWebServer().apply { start() }
    private val client = HttpClient(RuntimeEnvironment.getApplication(), ConnectionManager())

    @After
    fun tearDown() = server.shutdown()

    private fun send(path: String, method: String = "GET", body: String? = null) =
        (client.send(server.url(path).toString(), method, body, null, null) as SuccessResult).value

    @Test
    fun redirectIsFollowedWithGet() {
        server.enqueue(MockResponse().setResponseCode(302).setHeader("Location", "/b"))
        server.enqueue(MockResponse().setHeader("Content-Type", "text/plain").setBody("done"))
        val response = send("/a", "POST", "{}")
        assertEquals(200, response.statusCode)
        assertEquals("done", response.contentAsString)
        assertEquals("POST", server.takeRequest().method)
        val second = server.takeRequest()
        assertEquals("GET /b", second.method + " " + second.path)
    }

    @Test
    fun aRedirectChainStopsAfterTwentyHopsWithItsLastRedirect() {
        repeat(25) { server.enqueue(MockResponse().setResponseCode(302).setHeader("Location", "/a")) }
        server.enqueue(MockResponse().setBody("done"))
        assertEquals(302, send("/a").statusCode)
        assertEquals(21, server.requestCount)
    }

    @Test
    fun bodyKeptAsBytesUnlessTextAndDroppedOnErrorStatus() {
        server.enqueue(MockResponse().setHeader("Content-Type", "image/png").setBody("\u0001\u0002"))
        server.enqueue(MockResponse().setResponseCode(500).setBody("oops"))
        val bytes = send("/img")
        assertNull(bytes.contentAsString)
        assertArrayEquals(byteArrayOf(1, 2), bytes.rawContents)
        val error = send("/err")
        assertEquals(500, error.statusCode)
        assertNull(error.getContentAsString())
    }
}
