package io.privonor.wave.dsp.ads

import android.app.ActivityThread
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.iab.omid.library.ogury.internal.AdSessionRegistry
import io.privonor.wave.AdConfig
import io.privonor.wave.AdViewType
import io.privonor.wave.AdContainer
import io.privonor.wave.ShownAdEvent
import io.privonor.wave.AdEventType
import io.privonor.wave.AdInfo
import io.privonor.wave.AdSessionConfig
import io.privonor.wave.InitState
import io.privonor.wave.OmidSessionHolder
import io.privonor.wave.OnScreenAdState
import io.privonor.wave.PlayerView
import io.privonor.wave.ServiceLocator
import io.privonor.wave.TimedAdUnit
import io.privonor.wave.dsp.domain.fullscreen.show.ui.WaveAdViewActivity
import io.privonor.wave.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.mozilla.javascript.Context
import org.mozilla.javascript.ScriptableObject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import standin.privonor.PrivonorStandIn
import java.util.zip.GZIPInputStream

/** The DSP jobs from PrivonorAds against the stand-in, whose GetAdm answers `rewarded-<name>` tokens with a VAST wrapper. */
@RunWith(RobolectricTestRunner::class)
class PrivonorAdsTest {
   private var loadedAd: PrivonorAdsInterstitialAd? = null
   private var loadError: PrivonorAdsAdLoadFailureException? = null

   private class LoadRecorder : PrivonorAdsRewardedAdLoadListener {
      var ad: PrivonorAdsRewardedAd? = null
      var error: PrivonorAdsAdLoadFailureException? = null
      override fun onAdLoaded(ad: PrivonorAdsRewardedAd) { this.ad = ad }
      override fun onAdLoadFailed(error: PrivonorAdsAdLoadFailureException) { this.error = error }
   }

   private class ShowRecorder : PrivonorAdsRewardedAdListener {
      var error: PrivonorAdsAdDisplayFailureException? = null
      override fun onUserRewarded(reward: PrivonorAdsReward) {}
      override fun onAdDisplayed() {}
      override fun onAdDisplayFailed(error: PrivonorAdsAdDisplayFailureException) { this.error = error }
      override fun onAdClicked() {}
      override fun onAdDismissed() {}
   }

   /** A fresh init: an earlier class's test may leave the process-wide start flag set. */
   private fun initialize() {
      InitState.started.set(false)
      var initialized = false
      PrivonorAds.initialize(RuntimeEnvironment.getApplication(), "app-key") { initialized = true }
      waitFor(1500) { initialized }
   }

   private fun load(token: String): LoadRecorder = LoadRecorder().also { recorder ->
      // the stand-in's placement id is the ad token
      PrivonorAds.loadRewardedAdFromToken(token, token, recorder)
      waitFor(1500) { recorder.ad != null || recorder.error != null }
   }

   @Test
   fun beforeInitTheBidTokenIsEmptyAndALoadFailsNotInitialized() {
      InitState.started.set(false)
      InitState.ready.set(false)
      var token: String? = null
      PrivonorAds.getBidToken { token = it }
      assertEquals("", token)
      val recorder = LoadRecorder()
      PrivonorAds.loadRewardedAdFromToken("rewarded-a", "rewarded-a", recorder)
      assertEquals(1, recorder.error!!.codeNumber)
   }

   @Test
   fun afterInitATokenLoadsACachedAdAndAnUnknownTokenFailsWithItsCode() {
      initialize()
      var token: String? = null
      PrivonorAds.getBidToken { token = it }
      waitFor(1500) { token != null }
      assertTrue(token!!.isNotEmpty())

      val loaded = load("rewarded-a").ad!!
      assertEquals("rewarded-a", loaded.placementId)
      assertTrue(loaded.isAvailable)

      // GetAdm answers NOT_FOUND: a server error
      val unknown = load("unknown-a")
      assertEquals(2, unknown.error!!.codeNumber)
   }

   @Test
   fun aShownAdStartsTheAdActivityAndAnAdTheShowSideLacksFailsNotAvailable() {
      initialize()
      val ad = load("rewarded-shown").ad!!
      ad.listener = ShowRecorder()
      ad.show()
      // the SDK keeps the first application it was given (an earlier test's): its starts are recorded on its thread
      val thread = ReflectionHelpers.getField<ActivityThread>(ServiceLocator.application.baseContext, "mMainThread")
      val intent = ReflectionHelpers.callInstanceMethod<Intent>(shadowOf(thread.instrumentation), "getNextStartedActivity")
      assertEquals(WaveAdViewActivity::class.java.name, intent.component!!.className)
      assertEquals("VAST", intent.getStringExtra("adViewType"))
      assertFalse(ad.isAvailable)

      // loaded, but gone from the show side's repository
      val lost = load("rewarded-lost").ad!!
      ServiceLocator.adRepository.ads.clear()
      val recorder = ShowRecorder()
      lost.listener = recorder
      lost.show()
      waitFor(1500) { recorder.error != null }
      assertEquals(6, recorder.error!!.codeNumber)
   }

   @Test
   fun aLoadedVastAdPlaysItsMediaFileAndATapOnTheVideoOpensItsClickThrough() {
      initialize()
      val ad = load("rewarded-video").ad!!
      val clicks = mutableListOf<ShownAdEvent>()
      val listener: (ShownAdEvent) -> Unit = { if (it.type == AdEventType.CLICK) clicks += it }
      ServiceLocator.analyticsTracker.globalListeners.add(listener)
      try {
         // the screen as AdShowController starts it for the loaded ad
         val intent = Intent(RuntimeEnvironment.getApplication(), WaveAdViewActivity::class.java)
            .putExtra("adId", ad.id).putExtra("adViewType", AdViewType.VAST.name)
         val activity = Robolectric.buildActivity(WaveAdViewActivity::class.java, intent).setup().get()
         val player = (activity.binding.adContainer.getChildAt(0) as PlayerView).playerHolder
         assertEquals(standIn.httpUrl() + "/media/rewarded-video.mp4", shadowOf(player.videoPlayer.videoView).videoURIString)

         player.playerView.performClick()
         shadowOf(Looper.getMainLooper()).idle()
         assertEquals(AdEventType.MAIN, clicks.single().creative)
         assertEquals(standIn.httpUrl() + "/html/rewarded-video", shadowOf(activity).nextStartedActivity.dataString)
      } finally {
         ServiceLocator.analyticsTracker.globalListeners.remove(listener)
         ServiceLocator.adRepository.ads.clear()
      }
   }

   @Test
   fun anMraidAnswerLoadsAsAWebAdUnit() {
      initialize()
      PrivonorAds.loadInterstitialAdFromToken("mraid-a", "mraid-a", object : PrivonorAdsInterstitialAdLoadListener {
         override fun onAdLoaded(ad: PrivonorAdsInterstitialAd) { loadedAd = ad }
         override fun onAdLoadFailed(error: PrivonorAdsAdLoadFailureException) { loadError = error }
      })
      waitFor(1500) { loadedAd != null || loadError != null }
      assertEquals(null, loadError)
      // a web ad unit whose main page (the MRAID container) the show screen opens
      assertNotNull((ServiceLocator.adRepository.ads[loadedAd!!.id] as TimedAdUnit).mainPage)
   }

   /** Loads the interstitial of [token] and opens the screen for it as AdShowController does. */
   private fun showInterstitial(token: String, viewType: AdViewType): Pair<WaveAdViewActivity, AdInfo> {
      initialize()
      var id: String? = null
      PrivonorAds.loadInterstitialAdFromToken(token, token, object : PrivonorAdsInterstitialAdLoadListener {
         override fun onAdLoaded(ad: PrivonorAdsInterstitialAd) { id = ad.id }
         override fun onAdLoadFailed(error: PrivonorAdsAdLoadFailureException) {}
      })
      waitFor(1500) { id != null }
      val intent = Intent(RuntimeEnvironment.getApplication(), WaveAdViewActivity::class.java)
         .putExtra("adId", id).putExtra("adViewType", viewType.name)
      return Robolectric.buildActivity(WaveAdViewActivity::class.java, intent).setup().get() to ServiceLocator.adRepository.ads[id]!!
   }

   /** Lets the cached page of [container], once on screen, finish loading. */
   private fun finishLoading(container: AdContainer): WebView {
      waitFor(1500) { container.state is OnScreenAdState }
      val page = (container.state as OnScreenAdState).webView
      container.listener.onPageFinished(page, null)
      shadowOf(Looper.getMainLooper()).idle()
      return page
   }

   /** Loads [token] as a web (MRAID) ad, opens the screen and lets its cached page finish loading. */
   private fun showMraid(token: String): Pair<WaveAdViewActivity, TimedAdUnit> {
      val (activity, unit) = showInterstitial(token, AdViewType.MRAID)
      finishLoading((unit as TimedAdUnit).mainPage!!)
      return activity to unit
   }

   /**
    * The stand-in's VAST ad carries an HTML end card: it follows the video, is measured as its answer lists OMID, and a
    * tap there opens its click-through.
    */
   @Test
   fun aVastAdsHtmlEndCardIsShownAfterTheVideoAndATapThereOpensItsClickThrough() {
      val (activity, unit) = showInterstitial("interstitial-endcard-measured", AdViewType.VAST)
      val video = shadowOf((activity.binding.adContainer.getChildAt(0) as PlayerView).playerHolder.videoPlayer.videoView)
      video.onPreparedListener.onPrepared(MediaPlayer())
      video.onCompletionListener.onCompletion(null)
      shadowOf(Looper.getMainLooper()).idle()
      val endCard = (unit as AdConfig).vast!!.companions!!.single().page!!
      val page = finishLoading(endCard)
      assertEquals(activity.binding.webContainer, page.parent)
      assertFalse(activity.isFinishing)
      val session = (ServiceLocator.omidSessionManager.sessionMap.value as Map<*, *>)[unit.placementId + "_HtmlDisplay"] as OmidSessionHolder
      assertEquals(page, session.adSession.adView)

      endCard.listener.shouldOverrideUrlLoading(page, "mraid://open?url=" + Uri.encode("https://shop.example/item?id=7"))
      shadowOf(Looper.getMainLooper()).idle()
      assertEquals(standIn.httpUrl() + "/html/interstitial-endcard-measured-endcard", shadowOf(activity).nextStartedActivity.dataString)
      ServiceLocator.adRepository.ads.clear()
   }

   /** The page's `<script src="mraid.js">` gets the shipped bridge: its mraid.open opens the browser, mraid.close closes the ad. */
   @Test
   fun aShownMraidAdsMraidJsRoutesOpenAndCloseToTheScreen() {
      val (activity, unit) = showMraid("mraid-js")
      val container = unit.mainPage!!
      val page = (container.state as OnScreenAdState).webView
      val request = object : WebResourceRequest {
         override fun getUrl(): Uri = Uri.parse("https://cdn.example/ads/mraid.js")
         override fun isForMainFrame() = false
         override fun isRedirect() = false
         override fun hasGesture() = false
         override fun getMethod() = "GET"
         override fun getRequestHeaders(): Map<String, String> = emptyMap()
      }
      val script = container.listener.shouldInterceptRequest(page, request)!!.data.reader().readText()
      // Robolectric's WebView runs no JavaScript: the page's script runs in Rhino, with the WebView's Privonor object
      val cx = Context.enter().apply { optimizationLevel = -1; languageVersion = Context.VERSION_ES6 }
      try {
         val window = cx.initStandardObjects()
         ScriptableObject.putProperty(window, "window", window)
         ScriptableObject.putProperty(window, "Privonor", Context.javaToJS(shadowOf(page).getJavascriptInterface("Privonor"), window))
         cx.evaluateString(window, script, "mraid.js", 1, null)
         cx.evaluateString(window, "privonorBridge.nativeCallComplete('open'); mraid.open('https://shop.example/item?id=7'); mraid.close()", "ad", 1, null)
      } finally {
         Context.exit()
      }
      shadowOf(Looper.getMainLooper()).idle()
      assertEquals("https://shop.example/item?id=7", shadowOf(activity).nextStartedActivity.dataString)
      assertTrue(activity.isFinishing)
      ServiceLocator.adRepository.ads.clear()
   }

   /** An MRAID answer that lists OMID is measured, once shown, in a session of the OM library, which hears its loaded and impression events. */
   @Test
   fun aShownMraidAdIsMeasuredInAnOmLibrarySession() {
      val (_, unit) = showMraid("mraid-measured")
      val session = (ServiceLocator.omidSessionManager.sessionMap.value as Map<*, *>)[unit.placementId + "_HtmlDisplay"] as OmidSessionHolder
      assertTrue(AdSessionRegistry.getInstance().activeSessions.contains(session.adSession))
      // the library's event sender has sent the session's loaded and impression events
      assertEquals(listOf(true, true), listOf("loadedSent", "impressionSent").map { ReflectionHelpers.getField<Boolean>(session.adEvents, it) })
      ServiceLocator.adRepository.ads.clear()
   }

   @Test
   fun theBidTokenCarriesTheDeviceFeaturesOnceTheConfigSwitchesCollectionOn() {
      // a fresh init fetches this stand-in's config, whose feature-collection section switches collection on
      InitState.ready.set(false)
      initialize()
      waitFor(1500) { ServiceLocator.preferencesStore.hasKey("FEATURE_COLLECTION_CONFIG") }
      // GDPR does not apply (the CMP's key in the preferences the SDK watches) and the user is no child
      ServiceLocator.tcfConsentStore.preferences.edit().putInt("IABTCF_gdprApplies", 0).commit()
      PrivonorAds.setCOPPA(false)
      waitFor(1500) { ServiceLocator.consentStore.isCoppa == false }
      var token: String? = null
      PrivonorAds.getBidToken { token = it }
      waitFor(1500) { token != null }
      val zipped = Base64.decode(token, Base64.URL_SAFE or Base64.NO_WRAP)
      val features = AdSessionConfig.ADAPTER.decode(GZIPInputStream(zipped.inputStream()).readBytes()).sdkConfig!!
      // the clock and process collectors' models, each in its section
      assertNotNull(features.timeRange!!.end)
      assertNotNull(features.deviceFeaturesProcess!!.value2)
   }

   companion object {
      private lateinit var standIn: PrivonorStandIn

      @JvmStatic
      @BeforeClass
      fun startStandIn() {
         standIn = PrivonorStandIn().start()
      }

      @JvmStatic
      @AfterClass
      fun stopStandIn() {
         standIn.stop()
      }
   }
}
