package io.adn.sdk.publisher

import android.app.Activity
import android.os.Looper
import com.iab.omid.library.ogury.Omid
import io.adn.sdk.internal.data.api.remote.AdnEndpoints
import io.adn.sdk.internal.di.SdkInjector
import io.adn.sdk.internal.di.modules.sdkConfigsDataSource
import io.adn.standin.AdnAdServiceStandIn
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** AdnSdk against the ad-service stand-in: OMID at init, publisher signals, diagnostics' session. */
@RunWith(RobolectricTestRunner::class)
class AdnSdkStandInTest {
    private lateinit var standIn: AdnAdServiceStandIn

    @Before
    fun setUp() {
        standIn = AdnAdServiceStandIn.start()
        System.setProperty(AdnEndpoints.ENDPOINT_PROPERTY, standIn.url())
        // Diagnostics are sampled when the reporter is made at initialize; these tests need them on.
        sdkConfigsDataSource.setRemoteInitConfig(sdkConfigsDataSource.getInitConfig().copy(diagnosticEnabled = true))
        // Omid is process-wide: an earlier test may have activated it on the main thread already.
        Omid::class.java.getDeclaredField("active").apply { isAccessible = true }.setBoolean(null, false)
        AdnSdk.initialize(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        standIn.stop()
        System.clearProperty(AdnEndpoints.ENDPOINT_PROPERTY)
    }

    private fun <T> eventually(read: () -> T?): T {
        repeat(100) { read()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("condition not reached")
    }

    private fun events(path: String): List<JSONObject> =
        standIn.received(path).map(::JSONArray).flatMap { array -> (0 until array.length()).map(array::getJSONObject) }

    @Test
    fun omidIsActivatedAndItsJsFetchedAndCached() {
        eventually { shadowOf(Looper.getMainLooper()).idle(); Omid.isActive().takeIf { it } }
        val js = SdkInjector.getSdkModule().adMeasurementJsRepository
        eventually { js.jsContent?.takeIf { it.contains("omidVersion=\"1.5.2\"") } }
        assertFalse(events("/sdk").any { it.getString("name") == "omid_sdk_init_failure" })
    }

    @Test
    fun rejectedSignalsLeaveTheStoredJson() {
        assertTrue(AdnSdk.setPublisherSignals("""{"tier":"gold"}"""))
        assertFalse(AdnSdk.setPublisherSignals("[1,2]"))
        assertTrue(AdnSdk.getSdkInfo().contains("""Publisher Signals (JSON): {"tier":"gold"}"""))
    }

    @Test
    fun lifecycleEventsAreSentButNotListedAsPublisherSignals() {
        // The observer is registered in the background after initialize; the first start after that is the foreground.
        eventually {
            Robolectric.buildActivity(Activity::class.java).setup()
            events("/sdk-signals").firstOrNull { it.optString("name") == "app_foreground" }
        }
        assertFalse(AdnSdk.getSdkInfo().contains("Publisher Signal [name]"))
    }

    @Test
    fun signalsReachTheServiceInTheOrderOfTheCalls() {
        // As many calls as the tracker queues before it is ready, so that no wrong order passes by chance.
        (1..10).forEach { assertTrue(AdnSdk.setPublisherSignals("""{"call":$it}""")) }
        val calls = eventually { events("/sdk-signals").filter { it.has("call") }.takeIf { it.size == 10 } }
        assertEquals((1..10).toList(), calls.map { it.getInt("call") })
    }

    @Test
    fun diagnosticsCarryTheCurrentSessionId() {
        val privacyInit = eventually { events("/sdk").firstOrNull { it.getString("name").startsWith("privacy_init") } }
        assertEquals(SdkInjector.getSdkModule().sdkSessionRepository.sessionId, privacyInit.getString("sdkSessionId"))
    }
}
