package io.privonor.wave

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import io.privonor.wave.ad.AdType
import io.privonor.wave.dsp.domain.fullscreen.show.ui.WaveAdViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A web (MRAID) ad on the ad screen: its main page, then its install prompt. */
@RunWith(RobolectricTestRunner::class)
class MraidAdScreenTest {
   private val app = RuntimeEnvironment.getApplication()
   private val events = mutableListOf<ShownAdEvent>()
   private val listener: (ShownAdEvent) -> Unit = { events += it }

   @Before
   fun sdkReady() {
      ServiceLocator.setApplication(app)
      InitState.ready.set(true)
      ServiceLocator.analyticsTracker.globalListeners.add(listener)
   }

   @After
   fun reset() {
      InitState.ready.set(false)
      ServiceLocator.adRepository.ads.clear()
      ServiceLocator.analyticsTracker.globalListeners.remove(listener)
   }

   /** An HTML creative already in the cache. */
   private fun cachedPage(name: String): HtmlRefreshHandler {
      val file = File.createTempFile(name, ".html").apply { writeText("<html></html>"); deleteOnExit() }
      return HtmlRefreshHandler("<html></html>", name, AssetHandle()).apply { localPath = file.path }
   }

   /** Loads a web ad under "ad-1" and opens the screen as AdShowController does. */
   private fun show(mainPage: AdContainer?, prompt: InstallPromptPage?, measured: Boolean = false): WaveAdViewActivity {
      ServiceLocator.adRepository.ads["ad-1"] = MainPageInfo(
         "ad-1", AdType.INTERSTITIAL, "unit-1", null, AuctionInfo("auction-1"), CreativeInfo("campaign-1", "creative-1"),
         measured, null, false, null, null, Section(null, prompt), null, mainPage,
      )
      val intent = Intent(app, WaveAdViewActivity::class.java)
         .putExtra("adId", "ad-1")
         .putExtra("adViewType", AdViewType.MRAID.name)
      val activity = Robolectric.buildActivity(WaveAdViewActivity::class.java, intent).setup().get()
      shadowOf(Looper.getMainLooper()).idle()
      return activity
   }

   private fun mainPage() = AdContainer(app, "ad-1", AdViewType.MRAID, cachedPage("main"), Size(1080, 1920), null, arrayOf())

   /** The main page has loaded: the web view client reports it finished. */
   private fun finishLoading(container: AdContainer): WebView {
      val page = (container.state as OnScreenAdState).webView
      container.listener.onPageFinished(page, null)
      shadowOf(Looper.getMainLooper()).idle()
      return page
   }

   @Test
   fun aMeasuredMainPageIsInAnOmidSessionOpensItsUrlInTheBrowserAndItsCloseUrlClosesTheAd() {
      val container = mainPage()
      val activity = show(container, null, measured = true)
      val page = finishLoading(container)
      assertEquals(View.VISIBLE, page.visibility)
      // An ad that lists OMID has its shown page measured in an HTML session.
      val session = (ServiceLocator.omidSessionManager.sessionMap.value as Map<*, *>)["ad-1_HtmlDisplay"] as OmidSessionHolder
      assertEquals(page, session.adSession.adView)

      container.listener.shouldOverrideUrlLoading(page, "mraid://open?url=" + Uri.encode("https://shop.example/item?id=7"))
      shadowOf(Looper.getMainLooper()).idle()
      val launched = shadowOf(activity).nextStartedActivity
      assertEquals(Intent.ACTION_VIEW, launched.action)
      assertEquals("https://shop.example/item?id=7", launched.dataString)
      assertFalse(activity.isFinishing)

      container.listener.shouldOverrideUrlLoading(page, "mraid://close")
      shadowOf(Looper.getMainLooper()).idle()
      assertTrue(activity.isFinishing)
      assertEquals(listOf(AdEventType.IMPRESSION, AdEventType.CLICK, AdEventType.PAUSE), events.map { it.type }.filter { it != AdEventType.CREATIVE_SHOW })
   }

   @Test
   fun theInstallPromptFollowsTheMainPageAndItsClickAndCloseReachTheListener() {
      val container = mainPage()
      val activity = show(container, InstallPromptPage(cachedPage("prompt"), "?lang=en"))
      container.listener.shouldOverrideUrlLoading(finishLoading(container), "mraid://close")
      shadowOf(Looper.getMainLooper()).idle()

      val prompt = activity.binding.webContainer.getChildAt(0) as WebView
      assertEquals(View.VISIBLE, activity.binding.webContainer.visibility)
      assertTrue(shadowOf(prompt).lastLoadedUrl.endsWith(".html?lang=en"))
      assertFalse(activity.isFinishing)

      val client = shadowOf(prompt).webViewClient
      client.onPageFinished(prompt, null)
      client.shouldOverrideUrlLoading(prompt, "market://details?id=com.example.game")
      client.shouldOverrideUrlLoading(prompt, "mraid://close")
      shadowOf(Looper.getMainLooper()).idle()
      val click = events.single { it.type == AdEventType.CLICK }
      assertEquals(AdEventType.INSTALL_PROMPT, click.creative)
      assertTrue(activity.isFinishing)
   }

   @Test
   fun aVideoAdsHtmlEndCardFollowsTheVideoAndItsClickAndCloseUrlsReachTheAd() {
      val endCard = AdContainer(app, "ad-1", AdViewType.MRAID, cachedPage("endcard"), Size(1080, 1920), null, arrayOf())
      ServiceLocator.adRepository.ads["ad-1"] = AdConfig(
         "ad-1", AdType.INTERSTITIAL, "unit-1", null, AuctionInfo("auction-1"), CreativeInfo("campaign-1", "creative-1"),
         false, null, false, null, null, null,
         VastCreative(MediaAsset(null, BitmapProvider("ad-1", "http://127.0.0.1/media/ad.mp4", null)), listOf(CompanionCreative(Size(320, 480), null, endCard))), null,
      )
      val intent = Intent(app, WaveAdViewActivity::class.java)
         .putExtra("adId", "ad-1")
         .putExtra("adViewType", AdViewType.VAST.name)
      val activity = Robolectric.buildActivity(WaveAdViewActivity::class.java, intent).setup().get()
      val video = shadowOf((activity.binding.adContainer.getChildAt(0) as PlayerView).playerHolder.videoPlayer.videoView)
      video.onPreparedListener.onPrepared(MediaPlayer())
      shadowOf(Looper.getMainLooper()).idle()
      video.onCompletionListener.onCompletion(null)
      shadowOf(Looper.getMainLooper()).idle()
      assertFalse(activity.isFinishing)

      val page = finishLoading(endCard)
      assertEquals(activity.binding.webContainer, page.parent)
      endCard.listener.shouldOverrideUrlLoading(page, "mraid://open?url=" + Uri.encode("https://shop.example/item?id=7"))
      endCard.listener.shouldOverrideUrlLoading(page, "mraid://close")
      shadowOf(Looper.getMainLooper()).idle()
      assertEquals(AdEventType.COMPANION, events.single { it.type == AdEventType.CLICK }.creative)
      assertTrue(activity.isFinishing)
   }

   @Test
   fun anAdWithoutAMainPageFailsItsCreativeAndCloses() {
      val activity = show(null, null)
      assertEquals(AdEventType.MAIN, events.single { it.type == AdEventType.CREATIVE_SHOW_ERROR }.creative)
      assertTrue(activity.isFinishing)
   }
}
