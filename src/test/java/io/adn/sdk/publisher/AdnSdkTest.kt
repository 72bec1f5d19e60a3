/*
 * End-to-end tests of AdnSdk against a MockWebServer that serves the init, script and bid paths.
 * setUp starts the server, points the SDK at it through a system property, and then initializes
 * the SDK, so each request the SDK makes lands in requests. Initialization and the session start
 * run on background workers, so tests either wait for a path with awaitRequest or poll state with
 * eventually. The tests cover the init fetch with its cached config and script, publisher signals
 * with the SDK info text, and bid fetching, parsing and failure on an empty body.
 */
package io.adn.sdk.publisher

import io.adn.sdk.internal.data.api.remote.AdnEndpoints
import io.adn.sdk.internal.di.SdkInjector
import io.adn.sdk.internal.di.modules.sdkConfigsDataSource
import io.adn.sdk.internal.domain.error.AdError
import io.adn.sdk.internal.domain.error.AdException
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdnSdkTest {
    private val server = MockWebServer()
    /**
     * A blocking queue lets the test thread wait for requests recorded on the server's threads.
     */
    private val requests = LinkedBlockingQueue<RecordedRequest>()
    /**
     * Body served for the bid path; tests set it before fetching, and an empty body is the failing
     * case.
     */
    private var bidBody = ""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Recorded before the response is chosen, so requests to unknown paths also show
                // up in requests.
                requests += request
                // The init reply sets sid to 42, which is read back later as the session
                // inactivity duration. It also points ptsu at this server's script path, so the
                // script fetch stays local.
                return when (request.requestUrl!!.encodedPath) {
                    "/v1/init" -> MockResponse().setBody(
                        """{"de":false,"sid":42,"eid":"dbg","ptsu":"${server.url("/bridge.js")}"}""",
                    )
                    "/bridge.js" -> MockResponse().setBody("bridge-v2")
                    "/rtb/adn/bid" -> MockResponse().setBody(bidBody)
                    else -> MockResponse()
                }
            }
        }
        server.start()
        // Set before initialize, which is what sends the SDK's requests in these tests to the mock
        // server.
        System.setProperty(AdnEndpoints.ENDPOINT_PROPERTY, server.url("/").toString())
        AdnSdk.initialize(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // The SDK's background work may still hold a connection; shutdown then gives up waiting, which is no failure.
        runCatching { server.shutdown() }
        // Cleared so the property does not carry into later tests in the same JVM.
        System.clearProperty(AdnEndpoints.ENDPOINT_PROPERTY)
    }

    /**
     * Takes requests in arrival order and discards those for other paths until one matches. Each
     * poll waits up to 10 seconds, so a missing request fails the test instead of hanging it.
     */
    private fun awaitRequest(path: String): RecordedRequest {
        while (true) {
            val request = requests.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("no request to $path")
            if (request.requestUrl!!.encodedPath == path) return request
        }
    }

    /**
     * Retries read up to 100 times, 50 ms apart (about five seconds in all), and returns the first
     * non-null value. Null means not ready yet, which is why callers turn unwanted values into
     * null with takeIf.
     */
    private fun <T> eventually(read: () -> T?): T {
        repeat(100) { read()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("condition not reached")
    }

    @Test
    fun initFetchesAndCachesRemoteConfigThenItsPlayableScript() {
        val module = SdkInjector.getSdkModule()
        // The init request must carry a non-empty app_bundle_id query parameter.
        assertTrue(awaitRequest("/v1/init").requestUrl!!.queryParameter("app_bundle_id")!!.isNotEmpty())
        val config = eventually { module.remoteInitConfigRepository.cachedInitConfig }
        assertEquals(42, config.sessionInactivityDurationSeconds)
        assertEquals("dbg", eventually { sdkConfigsDataSource.getInitConfig().extraInitDebug })
        // takeIf turns anything but the served body into null, so polling continues until the
        // fetched script is in place.
        assertEquals("bridge-v2", eventually { module.playableTrackingScriptProvider.getScript()?.takeIf { it == "bridge-v2" } })
        // A first launch counts one app open.
        assertEquals(1, eventually { module.sdkSessionRepository.appOpenCount.takeIf { it > 0 } })
    }

    @Test
    fun publisherSignalsAreSentWithPlatformFields() {
        // The session starts on a worker after initialize; signals set before that carry no session's id.
        eventually { SdkInjector.getSdkModule().sdkSessionRepository.sessionCount.takeIf { it > 0 } }
        // The sent platform is android although the JSON says spoofed, so the SDK's own value
        // replaces the publisher's.
        assertTrue(AdnSdk.setPublisherSignals("""{"level":3,"platform":"spoofed"}"""))
        // The signals body is a JSON array, and its first element holds the sent fields.
        val sent = JSONArray(awaitRequest("/sdk-signals").body.readUtf8()).getJSONObject(0)
        assertEquals(3, sent.getInt("level"))
        assertEquals("android", sent.getString("platform"))
        // The signals event factory is process-wide, built with the first module's session repository.
        assertTrue(sent.getString("session_id").isNotBlank())
        // Accepted signals also appear in the SDK info text, labelled with their key.
        assertTrue(AdnSdk.getSdkInfo().contains("Publisher Signal [level]: 3"))
        // A JSON array instead of an object is rejected, and the call returns false.
        assertEquals(false, AdnSdk.setPublisherSignals("[1]"))
    }

    @Test
    fun bidIsFetchedAndParsedIntoNativeMetadataAndAnEmptyBidFails() = runBlocking {
        val module = SdkInjector.getSdkModule()
        val fetch = module.fetchBidResponseUseCase(module.bidFetcherRepository, module.createDiagnosticReporter())
        // adm is itself a JSON string holding the native markup, so its quotes are escaped inside
        // the bid body.
        bidBody = """{"id":"b1","campaign_id":"c1","adm":"{\"title\":\"T\",\"assets\":[{\"id\":\"icon\",\"type\":\"image\",\"url\":\"u\"}]}"}"""
        val bid = fetch(AdnAdRequest.AdBidFetchRequest(AdnAdPlacement.NATIVE))
        assertEquals("b1", bid.extras.bidId)
        // The bid request body names the placement, here native.
        assertEquals("native", JSONObjectOf(awaitRequest("/rtb/adn/bid").body.readUtf8()).getString("placement"))
        // Parsing the adm yields one asset, with id icon.
        assertEquals(listOf("icon"), module.loadNativeAdMetadataUseCase(module.nativeAdLoader)(bid).assets.map { it.id })

        bidBody = ""
        // An empty body fails the fetch with an AdException carrying BadRequest.
        val error = runCatching { fetch(AdnAdRequest.AdBidFetchRequest(AdnAdPlacement.NATIVE)) }.exceptionOrNull()
        assertEquals(AdError.BadRequest, (error as AdException).error)
    }

    private fun JSONObjectOf(json: String) = org.json.JSONObject(json)
}
