package io.privonor.wave

import android.app.Application
import android.content.Context
import android.os.Looper
import io.privonor.wave.ad.AdType
import io.privonor.wave.internal.WaveLifecycle
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.privonor.PrivonorStandIn

@RunWith(RobolectricTestRunner::class)
class AdEventTrackingTest {
   private val standIn = PrivonorStandIn().start()
   // GDPR does not apply here (the CMP's keys live in the app's default preferences)
   private val app: Application = RuntimeEnvironment.getApplication().also {
      it.getSharedPreferences(it.packageName + "_preferences", Context.MODE_PRIVATE).edit()
         .putInt("IABTCF_gdprApplies", 0).commit()
   }
   // built as ServiceLocator builds them (its services outlive one test's app)
   private val prefs = PreferencesStore(app, JsonCodec(BuiltAdapters()))
   private val choices = PreferenceStore(prefs)
   private val lifecycle = WaveLifecycle()
   private val gate = ConsentGate(ConsentStore(prefs, TokenParser), choices, GatingConfigManager(lifecycle, prefs))
   private val info = TrackingInfoProvider(app, UserProfileStore(prefs, gate), SessionManager(gate), prefs,
      InstallReferrerFetcher(app, prefs, InstallReferrerController(lifecycle, prefs), ScheduledExecutor()))
   private val devices = DeviceInfoProvider(app, ConnectionProvider(app, ScheduledExecutor()))

   /** The show screen's event dispatcher, and the trackers as ServiceLocator builds them for ShowTrackers. */
   private val events = AnalyticsTracker()
   private val trackingEvents = TrackingEventTracker(AdEventTracker(DefaultClientFactory(app),
      AdRequestBuilder(info, DeviceInfoCollector(devices, GpsAdIdProvider(app, prefs, lifecycle, gate)), LocalUserStore(app)),
      RequestHeaders(info)), events, gate)
   private val vastTracker = VastTracker(EventSender(OkHttpClient()), devices, events, MacroTemplates(), MacroContext(MetaDataReader(app)))

   @After
   fun tearDown() = standIn.stop()

   private fun settle() = repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

   @Test
   fun anImpressionReachesTheEventTrackerOnceAndNotWithoutConsent() {
      val ad = object : AdSnapshot(
         "ad-1", AdType.VIDEO_REWARDED, "unit", "dsp", AuctionInfo("auction"), NetworkInfo(), arrayListOf<Any>(),
         CreativeInfo("campaign", "creative"), PlacementInfo(), linkedMapOf<Any, Any>(), true, null, null, null, false, null,
      ) {}
      events.addListener("ad-1", AdEventType.IMPRESSION, TrackingEventListener(trackingEvents))
      events.dispatchEvent(ad, AdEventType.IMPRESSION, AdEventType.MAIN, AdState())
      waitFor { standIn.notifiedFormats().isNotEmpty() }
      settle()
      assertEquals(listOf(AuctionFormat.IMPRESSION), standIn.notifiedFormats())

      // a child user: the event tracker service is not told
      choices.isCoppa = true
      events.dispatchEvent(ad, AdEventType.IMPRESSION, AdEventType.MAIN, AdState())
      settle()
      assertEquals(1, standIn.notifiedFormats().size)
   }

   private fun vastUnit(): AdConfig {
      val pixel = "${standIn.httpUrl()}/pixel/impression/v1?t=[TRANSACTIONID]&b=[APPBUNDLE]&p=[PLAYERSIZE]&h=[ADPLAYHEAD]&cb=[CACHEBUSTING]"
      val click = "${standIn.httpUrl()}/pixel/click/v1?p=[PLAYERSIZE]&c=[CLICKPOS]"
      val vast = """<VAST version="4.1"><Ad id="v1"><InLine><AdSystem>s</AdSystem><AdTitle>v1</AdTitle>
         <Impression><![CDATA[$pixel]]></Impression>
         <Creatives><Creative><Linear><Duration>00:00:05</Duration>
         <VideoClicks><ClickTracking><![CDATA[$click]]></ClickTracking></VideoClicks>
         <MediaFiles><MediaFile type="video/mp4" width="320" height="480"><![CDATA[${standIn.httpUrl()}/media/v1.mp4]]></MediaFile></MediaFiles>
         </Linear></Creative></Creatives></InLine></Ad></VAST>"""
      val parsed = VastParser.parseVast(VastParser(Partitioner(devices), EventSender(OkHttpClient()), MacroTemplates()),
         vast, "imp-1", RequestContext(emptyMap()))
      return AdConfig("placement-1", AdType.VIDEO_REWARDED, "v1", "dsp", AuctionInfo("auction-7"),
         CreativeInfo("campaign", "creative"), false, null, true, null, null, null, null, null).apply { vastAd = parsed }
   }

   @Test
   fun anInspectEventForAnAdUnitReachesTheInspectServiceAndNotWithoutConsent() {
      val inspect = InspectEventSender(events, InspectClientHolder(InspectClientImpl(DefaultClientFactory(app)),
         AdRequestBuilder(info, DeviceInfoCollector(devices, GpsAdIdProvider(app, prefs, lifecycle, gate)), LocalUserStore(app)),
         RequestHeaders(info)), gate)
      val plain = object : AdSnapshot(
         "ad-2", AdType.VIDEO_REWARDED, "unit", "dsp", AuctionInfo("auction"), NetworkInfo(), arrayListOf<Any>(),
         CreativeInfo("campaign", "creative"), PlacementInfo(), linkedMapOf<Any, Any>(), true, null, null, null, false, null,
      ) {}
      // only an ad unit (web or VAST) has a creative to report
      inspect.sendIectEvent(ShownAdEvent(AdEventType.IMPRESSION, plain, AdEventType.MAIN, AdState()))
      inspect.sendIectEvent(ShownAdEvent(AdEventType.IMPRESSION, vastUnit(), AdEventType.MAIN, AdState()))
      waitFor { standIn.calls(PrivonorStandIn.INSPECT).isNotEmpty() }
      settle()
      val request = KeyPayloadBundle.ADAPTER.decode(standIn.calls(PrivonorStandIn.INSPECT).single().message)
      assertTrue(request.device.milliseconds > 0)
      // the additional info travels only encrypted, and this build holds no key
      assertEquals(null, request.signature)

      choices.isCoppa = true
      inspect.sendIectEvent(ShownAdEvent(AdEventType.IMPRESSION, vastUnit(), AdEventType.MAIN, AdState()))
      settle()
      assertEquals(1, standIn.calls(PrivonorStandIn.INSPECT).size)
   }

   @Test
   fun aVastImpressionFiresItsPixelWithTheMacrosFilled() {
      val unit = vastUnit()
      events.globalListeners.add(VastEventListener(vastTracker, unit))

      events.dispatchEvent(unit, AdEventType.IMPRESSION, AdEventType.MAIN,
         AdState(videoPlaybackState = VideoPlaybackState(duration = 5_000, currentPosition = 2_000)))
      waitFor { standIn.httpRequests("/pixel/impression/v1").isNotEmpty() }

      val target = standIn.httpRequests("/pixel/impression/v1").single().target
      // the transaction (auction) id, the app and the playhead are filled; the player size only on clicks
      assertTrue(target, target.startsWith("/pixel/impression/v1?t=auction-7&b=${app.packageName}&p=[PLAYERSIZE]&h=00%3A00%3A02&cb="))
      assertTrue(target, Regex(".*&cb=\\d{8}").matches(target))
   }

   @Test
   fun aLoggerEventIsSentToTheExternalEventsServiceWithoutTheHiddenKeysPayload() {
      val collector = DeviceInfoCollector(devices, GpsAdIdProvider(app, prefs, lifecycle, gate))
      val reporter = LoggerEventReporter(RequestFactory(info, collector, LocalUserStore(app)),
         ExternalClientImpl(DefaultClientFactory(app)), RequestHeaders(info), PayloadCipher)
      val data = LoggerEventData(1L, "device", "user", "app", "unit", "rewarded", "com.host", "1.0", null, "2", "abc", "kind",
         listOf(LoggerEvent("device", "app", "session", "agent", "DE", 1.5, "de", 2L, 3L)))
      var sent = false
      reporter.reportLoggerEvent(7, data, "placement-1", AdLoggerRule.IMPRESSION, { sent = true }, { throw AssertionError(it) })
      waitFor { sent }

      val request = ExternalEventRequest.ADAPTER.decode(standIn.calls(PrivonorStandIn.EXTERNAL).single().message)
      assertEquals(AdLoggerRule.IMPRESSION, request.origin)
      // the ad and app info travel only encrypted, and this build holds no key
      assertEquals(null, request.extraBytes)
   }

   @Test
   fun aVastClickFillsThePlayerAndClickPositionAndAnAutoClickIsNotSentWithoutTheSessionFlag() {
      val unit = vastUnit()
      events.globalListeners.add(VastEventListener(vastTracker, unit))
      val touched = AdState(deviceSize = Size(320, 480), lastTouchPoint = ScreenPoint(10f, 20f))

      events.dispatchEvent(unit, AdEventType.CLICK, AdEventType.MAIN, touched.copy(clickState = ClickState(AdButtonType.CREATIVE, true, null)))
      events.dispatchEvent(unit, AdEventType.CLICK, AdEventType.MAIN, touched.copy(clickState = ClickState(AdButtonType.CREATIVE, false, null)))
      waitFor { standIn.httpRequests("/pixel/click/v1").isNotEmpty() }
      settle()

      assertEquals(listOf("/pixel/click/v1?p=320,480&c=10.0,20.0"), standIn.httpRequests("/pixel/click/v1").map { it.target })
   }
}
