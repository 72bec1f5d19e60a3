/*
 * Checks which activity ClickHandler.handleClick starts for a landing URL and which callbacks it
 * fires. Two counters record the click callback and the left-app callback. resetManager clears the
 * shared EmbeddedBrowserManager fields that a launch sets, so the next test starts with no pending
 * browser.
 */
package com.vungle.ads.internal.embeddedbrowser

import android.content.Intent
import com.vungle.ads.internal.model.AdConfigEntry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClickHandlerTest {
    private val app = RuntimeEnvironment.getApplication()
    private var clicks = 0
    private var leftApp = 0

    @After
    fun resetManager() {
        EmbeddedBrowserManager.activeState = null
        EmbeddedBrowserManager.ownerRef = null
        EmbeddedBrowserManager.isBrowserActive = false
    }

    /**
     * Every click passes the same landing URL, the native source and the manager object, and only
     * the behavior varies.
     */
    private fun click(resolution: ClickBehavior) = ClickHandler.handleClick(
        app, "https://example.com/landing", null, resolution, BrowserSource.NATIVE, null, null,
        EmbeddedBrowserManager, Any(), { clicks++ }, { leftApp++ },
    )

    @Test
    fun clickWithPolicyOpensEmbeddedBrowserWhenNoAppTakesTheUrl() {
        // checkActivities(true) makes the shadow refuse intents that no registered activity
        // resolves, so no installed app can take the landing URL here.
        shadowOf(app).checkActivities(true)
        click(EnabledState(buildPolicy(AdConfigEntry(iiUrl = "https://ii.example.com/i"))!!))
        assertEquals(EmbeddedBrowserActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // Opening the embedded browser counts as a click but not as leaving the app.
        assertEquals(1, clicks)
        assertEquals(0, leftApp)
    }

    @Test
    fun clickWithoutBrowserConfigOpensTheSystemBrowser() {
        // Without a policy the URL goes out in a plain VIEW intent, which counts both as a click
        // and as leaving the app.
        click(DefaultClickBehavior)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://example.com/landing", started.dataString)
        assertEquals(1, clicks)
        assertEquals(1, leftApp)
    }
}
