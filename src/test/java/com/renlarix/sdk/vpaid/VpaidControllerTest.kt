package com.renlarix.sdk.vpaid

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.RelativeLayout
import com.renlarix.sdk.AdRendererConfig
import com.renlarix.sdk.AdRendererListener
import com.renlarix.sdk.config.ObservableConfig
import com.renlarix.sdk.config.ObservableConfigKey
import com.renlarix.sdk.internal.RtbLossReason
import com.renlarix.sdk.omid.OmidService
import com.renlarix.sdk.omid.VpaidOmidBridge
import com.renlarix.sdk.rtb.ApiFramework
import com.renlarix.sdk.vast.VastAdRenderer
import com.renlarix.sdk.vast.VastAdRenderer.VastAdLifecycleEvent
import com.renlarix.videoplayer.VideoPlayer
import com.renlarix.videoplayer.model.OmidVerificationScript
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.VastLinear
import com.renlarix.videoplayer.model.VastMediaFile
import com.renlarix.videoplayer.model.VastTime
import com.renlarix.videoplayer.model.VastTrackingEventType
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VpaidControllerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse()
        }
        start()
    }
    private val rendererEvents = mutableListOf<String>()
    private val lifecycle = mutableListOf<VastAdLifecycleEvent>()
    private val container = RelativeLayout(app)

    private val listener = object : AdRendererListener {
        override fun onCreativeApiFrameworkChanged(apiFramework: ApiFramework) { rendererEvents += "api:$apiFramework" }
        override fun onAdClicked(url: String) { rendererEvents += "click:$url" }
        override fun onRendererError(message: String) { rendererEvents += "error:$message" }
    }
    private val host = object : VpaidPlayback.Host {
        override val contentContainer: ViewGroup = container
        override val loaderView: View? = null
        override fun resolveMuted() = false
        override fun reportImpression() { rendererEvents += "impression" }
        override fun onLifecycleEvent(event: VastAdLifecycleEvent) { lifecycle += event }
        override fun onPreloaded() {}
        override fun onRuntimeError(reason: RtbLossReason) { rendererEvents += "loss:$reason" }
        override fun onCreativeMuteChanged(muted: Boolean) {}
        override fun hideLoader() {}
        override fun dispatchSkipAvailability() {}
        override fun onClosed() {}
        override fun takeVpaidOmidBridge(): VpaidOmidBridge? = null
        override val externalObstructions: List<View> = emptyList()
    }
    private val loadListener = object : VideoPlayer.LoadListener {
        override fun onVideoLoaded() {}
        override fun onError(error: VastError?) {}
    }
    private val player = VideoPlayer(
        app,
        impressionUrls = listOf(url("imp")),
        trackingUrls = VastTrackingEventType.values().associateWith { listOf(url(it.name)) },
        errorUrls = listOf(url("err?code=[ERRORCODE]")),
    )
    private val linear = VastLinear(null, VastTime("00:00:15"), null)
    private var seq = 0

    @After
    fun tearDown() = server.shutdown()

    private fun url(path: String) = server.url("/$path").toString()

    private fun controller(config: AdRendererConfig = AdRendererConfig(true, null, false, 320, 250), apiLevel: Int = 35) =
        VpaidController(app, config, listener, host, apiLevel)

    private fun pixels(count: Int) = List(count) { server.takeRequest(5, TimeUnit.SECONDS)?.path }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun startPlayback(controller: VpaidController) = startPlayback {
        val wrapped = controller.wrap(player, loadListener) as VideoPlayer.VpaidLoadListener
        wrapped.onVpaidLinearFound(VastMediaFile("http://cdn.test/vpaid.js", 800), linear)
    }

    private fun startPlayback(start: () -> Unit): WebView {
        start()
        // The page is built on a worker thread, then shown on the main thread.
        repeat(500) { if (container.childCount == 0) { Thread.sleep(10); idle() } }
        return container.getChildAt(0) as WebView
    }

    // The page's side: a message as the shim posts it to the bridge URL.
    private fun WebView.post(event: String, payload: String = "{}") {
        val d = """{"seq":${++seq},"event":"$event","payload":$payload}"""
        val uri = Uri.parse("https://host.example/vpaid/event").buildUpon().appendQueryParameter("d", d).build()
        val response = shadowOf(this).webViewClient.shouldInterceptRequest(this, request(uri))
        assertEquals("text/plain", response?.mimeType)
        idle()
    }

    private fun request(uri: Uri) = object : WebResourceRequest {
        override fun getUrl() = uri
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** Records every script the SDK and the OMID library run in the page. */
    @Implements(WebView::class)
    class ScriptLog : ShadowWebView() {
        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            scripts += script
            super.evaluateJavascript(script, callback)
        }

        companion object {
            val scripts = mutableListOf<String>()
        }
    }

    @Test
    @Config(shadows = [ScriptLog::class])
    fun vastAdRendererPlaysAVpaidAdWithOmidOnItsFirstTryAndTracksEventsInOrder() {
        // OMID is process-wide: as in a fresh process, its service script is not loaded yet.
        OmidService::class.java.getDeclaredField("omidJsContent").apply { isAccessible = true }.set(null, null)
        val omidPlayer = VideoPlayer(
            app,
            impressionUrls = listOf(url("imp")),
            trackingUrls = VastTrackingEventType.values().associateWith { listOf(url(it.name)) },
            omidVerificationScripts = listOf(OmidVerificationScript("vendor", url("verify.js"), "p=1")),
        )
        val renderer = VastAdRenderer(app, AdRendererConfig(true, null, false, 320, 250), listener, omidPlayer, container,
            object : VastAdRenderer.Listener {
                override fun onLoaded() { rendererEvents += "loaded" }
                override fun onImpression() { rendererEvents += "impression" }
                override fun onLifecycleEvent(event: VastAdLifecycleEvent) { lifecycle += event }
                override fun onClosed() { rendererEvents += "closed" }
                override fun onFailed(reason: RtbLossReason) { rendererEvents += "loss:$reason" }
            })
        val webView = startPlayback { renderer.load(linear, VastMediaFile("http://cdn.test/vpaid.js", 800)) }
        assertEquals(View.GONE, omidPlayer.visibility)
        // The page carries the OMID service script and the verification script of the ad.
        val page = shadowOf(webView).lastLoadDataWithBaseURL.data
        assertTrue(page.contains("this.omidBridge = {") && page.contains("mfvpaid.boot(\"https:") && page.contains(JSONObject.quote(url("verify.js"))))

        webView.post("Ready")
        webView.post("Handshake", """{"version":"2.0"}""")
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.startsWith("window.mfvpaid&&mfvpaid.initAd(320,250,\"normal\",800,"))
        webView.post("AdLoaded")
        for (event in listOf("AdStarted", "AdImpression", "AdVideoStart", "AdVideoFirstQuartile", "AdVideoMidpoint",
            "AdVideoThirdQuartile", "AdVideoComplete", "AdStopped")) webView.post(event)

        assertEquals(listOf("/imp", "/start", "/firstQuartile", "/midpoint", "/thirdQuartile", "/complete"), pixels(6))
        assertEquals(
            listOf(VastAdLifecycleEvent.VAST_VIDEO_LOADED, VastAdLifecycleEvent.VAST_VIDEO_STARTED,
                VastAdLifecycleEvent.VAST_VIDEO_FIRST_QUARTILE, VastAdLifecycleEvent.VAST_VIDEO_MIDPOINT,
                VastAdLifecycleEvent.VAST_VIDEO_THIRD_QUARTILE, VastAdLifecycleEvent.VAST_VIDEO_COMPLETED),
            lifecycle
        )
        assertEquals(listOf("api:VPAID2", "loaded", "impression"), rendererEvents)
        // The OMID session started in the page, then loaded and impression went to its session client.
        val omid = ScriptLog.scripts.filter { "omidBridge.startSession" in it || "mfvpaid.omid(" in it || "\"startAd\"" in it }
        assertTrue(omid[0], "omidBridge.startSession" in omid[0])
        assertEquals(listOf("window.mfvpaid&&mfvpaid.omid(\"loaded\",[false,0,true])", "window.mfvpaid&&mfvpaid.command(\"startAd\",[])"),
            omid.subList(1, 3))
        assertTrue("window.mfvpaid&&mfvpaid.omid(\"impression\",[])" in omid)
    }

    @Test
    fun vastAdRendererStopsAPlayingCreativeOnACloseRequestAndClosesTheFullScreenAd() {
        val renderer = VastAdRenderer(app, AdRendererConfig(true, null, true, 320, 250), listener, player, container,
            object : VastAdRenderer.Listener {
                override fun onLoaded() {}
                override fun onImpression() {}
                override fun onLifecycleEvent(event: VastAdLifecycleEvent) { lifecycle += event }
                override fun onClosed() { rendererEvents += "closed" }
                override fun onFailed(reason: RtbLossReason) { rendererEvents += "loss:$reason" }
            })
        val webView = startPlayback { renderer.load(linear, VastMediaFile("http://cdn.test/vpaid.js", 800)) }
        webView.post("Ready")
        webView.post("Handshake", """{"version":"2.0"}""")
        webView.post("AdLoaded")
        webView.post("AdStarted")
        assertEquals(listOf(VastAdLifecycleEvent.VAST_VIDEO_LOADED), lifecycle)

        // The playing creative is stopped and the renderer does the close itself, so the caller must not.
        assertEquals(false, renderer.onCloseRequested())
        assertEquals(listOf(VastAdLifecycleEvent.VAST_VIDEO_LOADED, VastAdLifecycleEvent.VAST_VIDEO_COMPLETED), lifecycle)
        assertEquals(listOf("api:VPAID2", "closed"), rendererEvents)
        // Once the creative has stopped, a close goes ahead at once.
        assertEquals(true, renderer.onCloseRequested())
    }

    @Test
    fun nonHttpsMediaFileIsRefused() {
        val controller = controller()
        val wrapped = controller.wrap(player, loadListener) as VideoPlayer.VpaidLoadListener
        wrapped.onVpaidLinearFound(VastMediaFile("ftp://cdn.test/vpaid.js", null), linear)
        idle()
        assertEquals(listOf("/err?code=403"), pixels(1))
        assertEquals(listOf("loss:MEDIA_FILE_NOT_FOUND"), rendererEvents)
        assertEquals(0, container.childCount)
        assertNull(controller.onCloseRequested())
    }

    @Test
    fun unsupportedVpaidVersionFailsWithLossReasonAndError() {
        val webView = startPlayback(controller())
        webView.post("Ready")
        webView.post("Handshake", """{"version":"1.1"}""")
        assertEquals(listOf("/err?code=901"), pixels(1))
        assertEquals(
            listOf("api:VPAID2", "error:VPAID 901 step=handshake reason=version detail=\"1.1\"", "loss:UNSUPPORTED_MEDIA_FILE"),
            rendererEvents
        )
    }

    @Test
    fun wrapKeepsThePlainListenerWhenVpaidIsOff() {
        val off = ObservableConfig(mapOf(ObservableConfigKey.VPAID_ENABLED to false))
        assertSame(loadListener, controller(AdRendererConfig(false, null, false, 1, 1)).wrap(player, loadListener))
        assertSame(loadListener, controller(AdRendererConfig(true, off, false, 1, 1)).wrap(player, loadListener))
        assertSame(loadListener, controller(apiLevel = 23).wrap(player, loadListener))
        assertTrue(controller().wrap(player, loadListener) is VideoPlayer.VpaidLoadListener)
    }

    @Test
    fun clickThroughNeedsARecentTap() {
        val controller = controller()
        val webView = startPlayback(controller)
        webView.post("Ready")
        webView.post("Handshake", """{"version":"2.0"}""")
        webView.post("AdLoaded")
        assertTrue(controller.render())
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        webView.post("AdClickThru", """{"url":"https://adv.test/","playerHandles":true}""")
        assertEquals(listOf("api:VPAID2"), rendererEvents)
        webView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0))
        webView.post("AdClickThru", """{"url":"https://adv.test/","playerHandles":true}""")
        assertEquals(listOf("api:VPAID2", "click:https://adv.test/"), rendererEvents)
    }
}
