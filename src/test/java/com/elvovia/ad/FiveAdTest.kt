package com.elvovia.ad

import android.os.Looper
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class FiveAdTest {
    private val server = MockWebServer()
    private var ads = "[]"
    private val paths = java.util.concurrent.CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths.add(request.path!!)
                if (request.path == "/r.png") return MockResponse().setBody("png")
                if (request.path != "/ad/check") return MockResponse().setResponseCode(404)
                val slotId = JSONObject(request.body.readUtf8()).getString("slotId")
                return MockResponse().setHeader("Content-Type", "application/json")
                    .setBody("{\"ads\":" + ads.replace("SLOT", slotId).replace("RES", server.url("/r.png").toString()) + "}")
            }
        }
        server.start()
        System.setProperty(FiveAd.SERVER_URL_PROPERTY, server.url("").toString().trimEnd('/'))
    }

    @After
    fun tearDown() {
        System.clearProperty(FiveAd.SERVER_URL_PROPERTY)
        server.shutdown()
    }

    private fun load(slotId: String): Pair<CreativeType?, FiveAdErrorCode?> {
        val result = AtomicReference<Pair<CreativeType?, FiveAdErrorCode?>>()
        FiveAd.initialize(RuntimeEnvironment.getApplication(), FiveAdConfig("app-1"))
            .loadAd(slotId) { _, ad, error -> result.set(ad?.creativeType to error) }
        val end = System.currentTimeMillis() + 10_000
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result.get()
    }

    private val ad = """[{"id":"ad-1","creativeType":"NOT_MOVIE","resources":["RES"],
        "formatRefs":[{"slotId":"SLOT","formatConfigId":"fc"}],
        "formatConfigs":[{"id":"fc","customLayout":{"width":320,"height":50,"touchAreas":[]}}]}]"""

    @Test
    fun slotRequestAnsweredByServiceGivesAd() {
        ads = ad
        assertEquals(CreativeType.NOT_MOVIE to null, load("slot-1"))
        assertTrue(paths.contains("/ad/check"))
    }

    @Test
    fun gdprAppliesWithoutConsentBlocksLoad() {
        val fiveAdPrefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        ads = ad
        val result = AtomicReference<FiveAdErrorCode?>()
        val fiveAd = FiveAd.initialize(RuntimeEnvironment.getApplication(), FiveAdConfig("app-1"))
        // The change reaches the collector through the preference listener.
        fiveAdPrefs.edit().putInt("IABTCF_gdprApplies", 1).commit()
        fiveAd.loadAd("slot-1") { _, _, error -> result.set(error) }
        val end = System.currentTimeMillis() + 10_000
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(FiveAdErrorCode.SUPPRESSED, result.get())
        assertFalse(paths.contains("/ad/check"))
    }

    @Test
    fun noAdOrNoMatchingFormatFails() {
        assertEquals(null to FiveAdErrorCode.NO_AD, load("slot-1"))
        // The ad names another slot, so no format config is found for this one.
        ads = ad.replace("SLOT", "other")
        val (type, error) = load("slot-1")
        assertNull(type)
        assertEquals(FiveAdErrorCode.INTERNAL_ERROR, error)
        // A resource the service does not give fails the load.
        ads = ad.replace("RES", "RES-gone")
        assertEquals(null to FiveAdErrorCode.STORAGE_ERROR, load("slot-1"))
    }
}
