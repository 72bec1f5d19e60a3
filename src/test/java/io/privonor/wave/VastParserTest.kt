package io.privonor.wave

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VastParserTest {
    private val server = MockWebServer()
    private lateinit var parser: VastParser

    /** /w/N answers a Wrapper pointing at /w/N+1 below [inlineAt], and the InLine ad at [inlineAt]. */
    private var inlineAt = 0

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                if (!path.startsWith("/w/")) return MockResponse()
                val level = path.removePrefix("/w/").toInt()
                return MockResponse().setBody(if (level >= inlineAt) inline() else wrapper(level + 1))
            }
        }
        server.start()
        val app = RuntimeEnvironment.getApplication()
        parser = VastParser(
            Partitioner(DeviceInfoProvider(app, ConnectionProvider(app, ScheduledExecutor()))),
            EventSender(OkHttpClient()),
            MacroTemplates(),
        )
    }

    @After
    fun tearDown() = server.shutdown()

    private fun wrapper(next: Int) = """
        <VAST version="4.1"><Ad id="w$next"><Wrapper>
          <Impression>${server.url("/imp/$next")}</Impression>
          <VASTAdTagURI>${server.url("/w/$next")}</VASTAdTagURI>
        </Wrapper></Ad></VAST>"""

    private fun inline() = """
        <?xml version="1.0" encoding="UTF-8"?>
        <VAST version="4.1">
          <Ad id="pod" sequence="1"><InLine><Impression>${server.url("/imp/pod")}</Impression></InLine></Ad>
          <Ad id="audio" adType="audio"><InLine><Impression>${server.url("/imp/audio")}</Impression></InLine></Ad>
          <Ad id="video"><InLine>
            <AdServingId>serving-1</AdServingId>
            <Impression>${server.url("/imp/inline")}</Impression>
            <Creatives><Creative><Linear>
              <Duration>00:00:10</Duration>
              <MediaFiles><MediaFile type="video/mp4" width="1080" height="1920">${server.url("/media.mp4")}</MediaFile></MediaFiles>
            </Linear></Creative></Creatives>
          </InLine></Ad>
        </VAST>"""

    private fun parse(levels: Int): VastAd {
        inlineAt = levels
        return VastParser.parseVast(parser, wrapper(1), "imp-1", RequestContext(emptyMap()))
    }

    @Test
    fun aWrapperChainResolvesToTheInlineAdAndASixthLevelFails() {
        val ad = parse(5)
        assertEquals("serving-1", ad.adServingId)
        assertEquals((1..5).map { server.url("/imp/$it").toString() }.toSet() + server.url("/imp/inline").toString(), ad.impressionUrls)
        assertEquals(server.url("/media.mp4").toString(), ad.mediaFileRefs.first!!.resourceUrl)
        assertNull(ad.mediaFileRefs.second)

        val error = runCatching { parse(6) }.exceptionOrNull()
        assertSame(WrapperLimitException, error)
    }

    @Test
    fun anIframeEndCardKeepsItsPageSizeAndClickThrough() {
        val vast = """<VAST version="4.1"><Ad id="v"><InLine><Impression>${server.url("/imp/v")}</Impression>
            <Creatives><Creative><Linear><Duration>00:00:10</Duration><MediaFiles>
              <MediaFile type="video/mp4" width="1080" height="1920">${server.url("/media.mp4")}</MediaFile>
            </MediaFiles></Linear></Creative>
            <Creative><CompanionAds><Companion width="320" height="480">
              <IFrameResource>${server.url("/card.html")}</IFrameResource>
              <CompanionClickThrough>${server.url("/shop")}</CompanionClickThrough>
            </Companion></CompanionAds></Creative></Creatives></InLine></Ad></VAST>"""
        val card = VastParser.parseVast(parser, vast, "imp-3", RequestContext(emptyMap())).adCreative.first as CustomSpec
        assertEquals(server.url("/card.html").toString(), card.htmlAsset.html)
        assertEquals(Size(320, 480), card.size)
        assertEquals(server.url("/shop").toString(), card.clickThrough)
    }

    @Test
    fun aBadVastIsReportedToItsErrorUrl() {
        val vast = """<VAST version="4.1"><Error>${server.url("/err")}?code=[ERRORCODE]</Error></VAST>"""
        var failure: Throwable? = null
        VastParseTask(emptyMap(), "imp-2", parser, vast, { }, { failure = it }).invoke()
        assertSame(NoVastAdException, failure)

        shadowOf(Looper.getMainLooper()).idle()
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/err?code=101", request.path)
    }
}
