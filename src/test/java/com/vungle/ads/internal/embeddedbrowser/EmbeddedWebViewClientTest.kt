/*
 * Checks EmbeddedWebViewClient, the client installed in EmbeddedBrowserActivity's WebView. For
 * each main-frame request it decides whether to hand the URL to an installed app, keep it in the
 * web view or cancel it, and it also handles load errors and a lost renderer. Before each test a
 * browser is launched and its activity built, so the real client and WebView exist, and the
 * recorded starts are then cleared. installShopApp registers an activity whose VIEW filter takes
 * https links on the shop host. mainFrame builds requests with chosen gesture and redirect flags.
 */
package com.vungle.ads.internal.embeddedbrowser

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.host.R
import com.vungle.ads.internal.model.AdConfigEntry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmbeddedWebViewClientTest {
    private val app = RuntimeEnvironment.getApplication()
    private val shopUrl = "https://shop.example.com/item"
    private var appOpenedCalls = 0
    private lateinit var activity: EmbeddedBrowserActivity
    private lateinit var web: WebView

    @Before
    fun openBrowser() {
        // Makes unresolved intents fail, so an app opens only when a registered activity matches.
        shadowOf(app).checkActivities(true)
        val policy = buildPolicy(AdConfigEntry(iiUrl = "https://ii.example.com/i"))!!
        // The trailing lambda counts how often the client reports that an app was opened.
        EmbeddedBrowserManager.launch(app, policy, BrowserSource.BANNER, null, Any(), "https://example.com/a") { appOpenedCalls++ }
        activity = Robolectric.buildActivity(EmbeddedBrowserActivity::class.java).setup().get()
        // The WebView is the first child of the browser container, and its shadow exposes the
        // client the activity installed.
        web = activity.findViewById<ViewGroup>(R.id.vungle_browser_container)!!.getChildAt(0) as WebView
        // Drops the browser activity's own start, so each test sees only the starts the client
        // makes.
        shadowOf(app).clearNextStartedActivities()
    }

    @After
    fun resetManager() {
        EmbeddedBrowserManager.activeState = null
        EmbeddedBrowserManager.activityRef = null
        EmbeddedBrowserManager.isBrowserActive = false
    }

    private fun installShopApp() {
        val shop = ComponentName("com.example.shop", "com.example.shop.LinkActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(shop)
        shadowOf(app.packageManager).addIntentFilterForActivity(shop, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            // The BROWSABLE and DEFAULT categories, the https scheme and the shop host together
            // let the filter match a VIEW intent for the shop URL.
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
            addDataAuthority("shop.example.com", null)
        })
    }

    /**
     * isForMainFrame is always true; gesture defaults to true and redirect to false, which is a
     * plain tap.
     */
    private fun mainFrame(url: String, gesture: Boolean = true, redirect: Boolean = false) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = redirect
        override fun hasGesture() = gesture
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun mainFrameTapOpensInstalledAppWhenOneResolvesAndTheBrowserOtherwise() {
        val client = shadowOf(web).webViewClient as EmbeddedWebViewClient
        // With a fresh tap but no app for the URL, the client returns false so the WebView loads
        // the URL itself, and nothing is started.
        client.recordTapTime()
        assertFalse(client.shouldOverrideUrlLoading(web, mainFrame(shopUrl)))
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(0, appOpenedCalls)

        // Once the shop app is installed, the same tapped request is overridden, the shop URL goes
        // to that app, and the app-open callback runs once.
        installShopApp()
        client.recordTapTime()
        assertTrue(client.shouldOverrideUrlLoading(web, mainFrame(shopUrl)))
        assertEquals(shopUrl, shadowOf(app).nextStartedActivity.dataString)
        assertEquals(1, appOpenedCalls)
    }

    @Test
    fun staleTapAndItsRedirectsStayInTheBrowserAndNonHttpUrlsAreCancelled() {
        installShopApp()
        // The injected clock lets the test age the tap: 1001 ms after recordTapTime the tap no
        // longer counts, so the URL stays in the web view even with the shop app installed.
        var now = 10_000L
        val client = EmbeddedWebViewClient(buildPolicy(AdConfigEntry(iiUrl = "https://ii.example.com/i"))!!, activity) { now }
        client.recordTapTime()
        now += 1001
        assertFalse(client.shouldOverrideUrlLoading(web, mainFrame(shopUrl)))
        // A redirect without a gesture after the stale tap also stays in the web view.
        assertFalse(client.shouldOverrideUrlLoading(web, mainFrame(shopUrl, gesture = false, redirect = true)))
        // An ftp URL returns true with nothing started, so the load is cancelled.
        assertTrue(client.shouldOverrideUrlLoading(web, mainFrame("ftp://files.example.com/a")))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun mainFrameErrorShowsErrorViewAndRendererGoneClosesTheBrowser() {
        val client = shadowOf(web).webViewClient as EmbeddedWebViewClient
        // A main-frame error with a null error object still shows the error view.
        client.onReceivedError(web, mainFrame("https://example.com/a"), null)
        assertTrue(activity.isErrorShown)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.vungle_browser_error)!!.visibility)

        // A lost renderer is reported as handled, and the activity finishes with
        // render_process_gone.
        assertTrue(client.onRenderProcessGone(web, null))
        assertTrue(activity.isFinishing)
        assertEquals("render_process_gone", activity.finishReason)
    }
}
