/*
 * Exercises EmbeddedBrowserManager, an object whose activeState, ownerRef, activityRef and
 * isBrowserActive fields outlive a single test, so resetManager clears them after each one. The
 * first test covers a launch that starts the browser activity, swallows a second click and then
 * times out. The second covers a launch refused for a bad URL, which sends an error and a fallback
 * metric to a local mock server. The third covers the tie between an owner and the browser
 * activity it started, through setup, dismissal and destroy.
 */
package com.vungle.ads.internal.embeddedbrowser

import android.content.Intent
import android.os.Looper
import com.vungle.ads.internal.AnalyticsClient
import com.vungle.ads.internal.model.AdConfigEntry
import com.vungle.ads.internal.protos.Sdk
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EmbeddedBrowserManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A policy with only the ii URL set, shared by every test.
     */
    private val policy = buildPolicy(AdConfigEntry(iiUrl = "https://ii.example.com/install"))!!

    @After
    fun resetManager() {
        EmbeddedBrowserManager.activeState = null
        EmbeddedBrowserManager.ownerRef = null
        EmbeddedBrowserManager.activityRef = null
        EmbeddedBrowserManager.isBrowserActive = false
    }

    @Test
    fun launchStartsBrowserConsumesSecondClickAndResetsStateAfterTimeout() {
        // launch returns true and starts EmbeddedBrowserActivity with FLAG_ACTIVITY_NEW_TASK,
        // which Android requires when an activity is started from the application context.
        assertTrue(EmbeddedBrowserManager.launch(app, policy, BrowserSource.BANNER, null, Any(), "https://example.com/a", null))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(EmbeddedBrowserActivity::class.java.name, started.component?.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // A second click while the first browser is pending is consumed without a new activity.
        assertTrue(EmbeddedBrowserManager.launch(app, policy, BrowserSource.BANNER, null, Any(), "https://example.com/b", null))
        assertNull(shadowOf(app).nextStartedActivity)

        // The pending state lasts 5000 ms of main-looper time: after 4999 ms it is still active,
        // and one more millisecond clears both isBrowserActive and activeState.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999))
        assertTrue(EmbeddedBrowserManager.isBrowserActive)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertFalse(EmbeddedBrowserManager.isBrowserActive)
        assertNull(EmbeddedBrowserManager.activeState)
    }

    @Test
    fun invalidUrlIsRefusedWithItsErrorAndFallbackMetrics() {
        // Two responses are queued, one for each report the refused launch sends.
        val server = MockWebServer()
        server.enqueue(MockResponse())
        server.enqueue(MockResponse())
        server.start()
        // Points AnalyticsClient at the mock server through a system property, which the finally
        // block clears so later tests do not inherit it.
        System.setProperty(AnalyticsClient.SERVICE_URL_PROPERTY, server.url("/").toString())
        try {
            // An ftp URL is refused: launch returns false, starts nothing and leaves the manager
            // inactive.
            assertFalse(EmbeddedBrowserManager.launch(app, policy, BrowserSource.BANNER, null, null, "ftp://example.com/f", null))
            assertNull(shadowOf(app).nextStartedActivity)
            assertFalse(EmbeddedBrowserManager.isBrowserActive)

            // Requests arrive in send order, so the error comes first, and its message names the
            // source and the unsupported_scheme reason.
            val errorRequest = server.takeRequest(5, TimeUnit.SECONDS)!!
            assertEquals("/errors", errorRequest.path)
            val error = Sdk.SDKError.parseFrom(errorRequest.body.readByteArray())
            assertEquals(Sdk.SDKError.Reason.EMBEDDED_BROWSER_INVALID_LANDING_URL, error.reason)
            assertEquals("source=banner;reason=unsupported_scheme", error.message)

            // The fallback metric follows, with the broader invalid_landing_url reason.
            val fallbackRequest = server.takeRequest(5, TimeUnit.SECONDS)!!
            assertEquals("/metrics", fallbackRequest.path)
            val fallback = Sdk.SDKMetric.parseFrom(fallbackRequest.body.readByteArray())
            assertEquals(Sdk.SDKMetric.SDKMetricType.EMBEDDED_BROWSER_FALLBACK, fallback.type)
            assertEquals("source=banner;reason=invalid_landing_url", fallback.meta)
        } finally {
            System.clearProperty(AnalyticsClient.SERVICE_URL_PROPERTY)
            server.shutdown()
        }
    }

    @Test
    fun dismissAdClosesOnlyItsOwnersBrowserAndDestroyFreesTheManager() {
        val owner = Any()
        // activeState is null once the activity has been set up, so the pending launch has been
        // taken up by the activity.
        EmbeddedBrowserManager.launch(app, policy, BrowserSource.FULLSCREEN, null, owner, "https://example.com/a", null)
        val controller = Robolectric.buildActivity(EmbeddedBrowserActivity::class.java).setup()
        val activity = controller.get()
        assertNull(EmbeddedBrowserManager.activeState)

        // Dismissing with another owner leaves the browser open; only the owner passed to launch
        // finishes it, with the reason ad_dismissed.
        EmbeddedBrowserManager.dismissAd(Any())
        assertFalse(activity.isFinishing)
        EmbeddedBrowserManager.dismissAd(owner)
        assertTrue(activity.isFinishing)
        assertEquals("ad_dismissed", activity.finishReason)

        // Destroying the activity sets isBrowserActive back to false.
        controller.destroy()
        assertFalse(EmbeddedBrowserManager.isBrowserActive)
    }
}
