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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EmbeddedWebViewClientTest {
    private val app = RuntimeEnvironment.getApplication()
    private val shopUrl = "https://shop.example.com/item"
    private var appOpenedCalls = 0
    private lateinit var activity: EmbeddedBrowserActivity
    private lateinit var web: WebView

    @Before
    fun openBrowser() {
        shadowOf(app).checkActivities(true)
        val policy = buildPolicy(AdConfigEntry(iiUrl = "https://ii.example.com/i"))!!
        EmbeddedBrowserManager.launch(app, policy, BrowserSource.BANNER, null, Any(), "https://example.com/a") { appOpenedCalls++ }
        activity = Robolectric.buildActivity(EmbeddedBrowserActivity::class.java).setup().get()
        web = activity.findViewById<ViewGroup>(R.id.vungle_browser_container)!!.getChildAt(0) as WebView
        shadowOf(app).clearNextStartedActivities()
    }

    @After
    fun resetManager() {
        EmbeddedBrowserManager.activeState = null
        EmbeddedBrowserManager.activityRef = null
        EmbeddedBrowserManager.isBrowserActive = false
    }

    private fun installShopApp(host: String = "shop.example.com") {
        val shop = ComponentName("com.example.shop", "com.example.shop.LinkActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(shop)
        shadowOf(app.packageManager).addIntentFilterForActivity(shop, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
            addDataAuthority(host, null)
        })
    }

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
        client.recordTapTime()
        assertFalse(client.shouldOverrideUrlLoading(web, mainFrame(shopUrl)))
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(0, appOpenedCalls)

        installShopApp()
        client.recordTapTime()
        assertTrue(client.shouldOverrideUrlLoading(web, mainFrame(shopUrl)))
        assertEquals(shopUrl, shadowOf(app).nextStartedActivity.dataString)
        assertEquals(1, appOpenedCalls)
    }

    @Test
    fun staleTapAndItsRedirectsStayInTheBrowserAndNonHttpUrlsAreCancelled() {
        installShopApp()
        var now = 10_000L
        val client = EmbeddedWebViewClient(buildPolicy(AdConfigEntry(iiUrl = "https://ii.example.com/i"))!!, activity) { now }
        client.recordTapTime()
        now += 1001
        assertFalse(client.shouldOverrideUrlLoading(web, mainFrame(shopUrl)))
        assertFalse(client.shouldOverrideUrlLoading(web, mainFrame(shopUrl, gesture = false, redirect = true)))
        assertTrue(client.shouldOverrideUrlLoading(web, mainFrame("ftp://files.example.com/a")))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aStoreLinkOnAShownPageLoadsTheInlineInstallUrlOrReportsItMissingAndOpensTheStoreApp() {
        val storeUrl = "https://play.google.com/store/apps/details?id=com.example.game"
        activity.isPageShown = true
        assertTrue((shadowOf(web).webViewClient as EmbeddedWebViewClient).shouldOverrideUrlLoading(web, mainFrame(storeUrl, gesture = false)))
        assertEquals("https://ii.example.com/i", shadowOf(web).lastLoadedUrl)
        assertNull(shadowOf(app).nextStartedActivity)

        val server = MockWebServer()
        repeat(2) { server.enqueue(MockResponse()) }
        server.start()
        System.setProperty(AnalyticsClient.SERVICE_URL_PROPERTY, server.url("/").toString())
        try {
            resetManager()
            EmbeddedBrowserManager.launch(app, buildPolicy(AdConfigEntry(schemeWhitelist = emptyList()))!!, BrowserSource.BANNER, null, Any(), "https://example.com/a") { appOpenedCalls++ }
            val plain = Robolectric.buildActivity(EmbeddedBrowserActivity::class.java).setup().get()
            val plainWeb = plain.findViewById<ViewGroup>(R.id.vungle_browser_container)!!.getChildAt(0) as WebView
            plain.isPageShown = true
            installShopApp("play.google.com")
            shadowOf(app).clearNextStartedActivities()
            assertTrue((shadowOf(plainWeb).webViewClient as EmbeddedWebViewClient).shouldOverrideUrlLoading(plainWeb, mainFrame(storeUrl, gesture = false, redirect = true)))
            assertEquals(storeUrl, shadowOf(app).nextStartedActivity.dataString)
            assertEquals(1, appOpenedCalls)
            val error = Sdk.SDKError.parseFrom(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readByteArray())
            assertEquals("source=banner;mode=inline_install;reason=missing_ii_url", error.message)
            val opened = Sdk.SDKMetric.parseFrom(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readByteArray())
            assertEquals("source=banner;trigger=redirect", opened.meta)
        } finally {
            System.clearProperty(AnalyticsClient.SERVICE_URL_PROPERTY)
            server.shutdown()
        }
    }

    @Test
    fun mainFrameErrorShowsErrorViewAndRendererGoneClosesTheBrowser() {
        val client = shadowOf(web).webViewClient as EmbeddedWebViewClient
        client.onReceivedError(web, mainFrame("https://example.com/a"), null)
        assertTrue(activity.isErrorShown)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.vungle_browser_error)!!.visibility)

        assertTrue(client.onRenderProcessGone(web, null))
        assertTrue(activity.isFinishing)
        assertEquals("render_process_gone", activity.finishReason)
    }
}
