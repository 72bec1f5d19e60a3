package com.renlarix.sdk.nativeads

import android.os.Looper
import android.widget.FrameLayout
import androidx.javascriptengine.JavaScriptSandbox
import com.iab.omid.library.ogury.internal.OmidSettings
import com.iab.omid.library.ogury.jsexecutor.jsengine.wrapper.JsEngineWrapper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.TimeUnit

/**
 * The OMID session of a native ad, run by the OMID library in its JS sandbox with the SDK's service
 * script; the verification script pings the loopback server with each event it gets, in order.
 */
@RunWith(RobolectricTestRunner::class)
class NativeAdOmidSessionTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = if (request.path == "/verify.js") {
                // One ping at a time: the library sends pings in parallel, so only this keeps the events' order.
                MockResponse().setBody(
                    "var queue = [], busy = false;\n" +
                        "function next() { if (!busy && queue.length) { busy = true; omidNative.sendUrl(queue.shift(), done, done); } }\n" +
                        "function done() { busy = false; next(); }\n" +
                        "omidBridge.addEventListener(function (e) { queue.push('${url("ev/")}' + e.type); next(); });"
                )
            } else MockResponse()
        }
        start()
    }
    private val session = NativeAdOmidSession()

    private fun url(path: String) = server.url("/$path").toString()

    @After
    fun tearDown() {
        session.finish()
        server.shutdown()
    }

    // Requests up to and including [last], skipping view-state pings.
    private fun pingsUntil(last: String, waitSeconds: Long = 20): List<String> {
        val seen = mutableListOf<String>()
        while (seen.lastOrNull() != last) {
            val path = server.takeRequest(waitSeconds, TimeUnit.SECONDS)?.path ?: break
            if (path != "/ev/geometryChange") seen += path
        }
        return seen
    }

    @Test
    fun displaySessionStartsOnceWithItsScriptsSignalsTheImpressionAfterItsDelayAndPassesAClick() {
        val sandbox = JavaScriptSandbox.createConnectedInstanceAsync(app).get()
        OmidSettings.getInstance().setJsEngineWrapper(JsEngineWrapper { sandbox })
        val trackers = listOf(
            NativeEventTracker(NativeEventTrackerType.OMID_JS, 2, url("verify.js"), "vendor", "p=1"),
            NativeEventTracker(NativeEventTrackerType.OMID_JS, 1, url("image.gif")),
        )
        val container = FrameLayout(app)
        session.start(app, container, trackers, hasMainVideo = false)
        session.start(app, container, trackers, hasMainVideo = false)
        session.signalImpression()

        assertEquals(listOf("/verify.js", "/ev/sessionStart", "/ev/loaded"), pingsUntil("/ev/loaded"))
        shadowOf(Looper.getMainLooper()).idleFor(150, TimeUnit.MILLISECONDS)
        assertFalse(pingsUntil("/ev/impression", waitSeconds = 1).contains("/ev/impression"))
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        assertEquals(listOf("/ev/impression"), pingsUntil("/ev/impression"))
        session.signalClick()
        assertEquals(listOf("/ev/adUserInteraction"), pingsUntil("/ev/adUserInteraction"))
        assertTrue(ShadowLog.getLogsForTag("RenlaRix").none { it.throwable != null })
    }
}
