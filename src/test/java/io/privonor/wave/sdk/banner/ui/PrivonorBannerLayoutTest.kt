package io.privonor.wave.sdk.banner.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import io.privonor.wave.InitState
import io.privonor.wave.InjectionException
import io.privonor.wave.R
import io.privonor.wave.ServiceLocator
import io.privonor.wave.StringValueMessage
import io.privonor.wave.sdk.PrivonorBannerConfig
import io.privonor.wave.sdk.PrivonorWave
import io.privonor.wave.sdk.banner.PrivonorBannerAdListener
import io.privonor.wave.sdk.banner.PrivonorBannerSize
import io.privonor.wave.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.privonor.PrivonorStandIn
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.RunnableScheduledFuture
import java.util.concurrent.TimeUnit

/** The banner view's jobs against the stand-in, whose GetAdm answers a `banner-` placement with an HTML banner. */
@RunWith(RobolectricTestRunner::class)
class PrivonorBannerLayoutTest {

   private class Recorder : PrivonorBannerAdListener {
      val events = CopyOnWriteArrayList<String>()
      var error: InjectionException? = null
      override fun onBannerAdLoaded() { events += "loaded" }
      override fun onBannerAdLoadFailed(error: InjectionException) { this.error = error; events += "failed" }
      override fun onBannerAdDestroyed() { events += "destroyed" }
   }

   private fun activity(): Activity {
      // The SDK's init registers the PRIVONOR banner adapter (the DSP adapter initializer); a fresh one for each test,
      // as other tests reset the init flags.
      InitState.started.set(false)
      var ready = false
      PrivonorWave.initialize(RuntimeEnvironment.getApplication(), "banner-test-hash") { ready = true }
      waitFor(1500) { ready }
      return Robolectric.buildActivity(Activity::class.java).setup().get()
   }

   private fun requests(placementId: String) =
      standIn.calls(PrivonorStandIn.GET_ADM).count { StringValueMessage.ADAPTER.decode(it.message).value == placementId }

   /** A layout in [activity] with a loaded and shown banner of [placementId]. */
   private fun shownBanner(activity: Activity, placementId: String, recorder: Recorder): PrivonorBannerLayout {
      val layout = PrivonorBannerLayout(activity)
      activity.setContentView(layout)
      layout.setBannerPlacementId(placementId)
      layout.setBannerSize(PrivonorBannerSize.MOBILE_LEADERBOARD)
      layout.load(recorder)
      waitFor(1500) { "loaded" in recorder.events }
      layout.show()
      waitFor(1500) { layout.childCount == 1 }
      return layout
   }

   @Test
   fun blankPlacementIdFailsAtOnceWithCode2() {
      val recorder = Recorder()
      PrivonorBannerLayout(activity()).apply {
         setBannerPlacementId(" ")
         setBannerSize(PrivonorBannerSize.MREC)
      }.load(recorder)
      assertEquals(listOf("failed"), recorder.events)
      assertEquals(2, recorder.error!!.code)
   }

   @Test
   fun responseOfAnotherAdTypeFailsOnceWithCode2() {
      val recorder = Recorder()
      // The stand-in answers an `mraid-` placement with an interstitial.
      PrivonorBannerLayout(activity()).apply {
         setBannerPlacementId("mraid-not-a-banner")
         setBannerSize(PrivonorBannerSize.MREC)
      }.load(recorder)
      waitFor(1500) { "destroyed" in recorder.events }
      assertEquals(listOf("failed", "destroyed"), recorder.events)
      assertEquals(2, recorder.error!!.code)
   }

   @Test
   fun xmlAttributesReachTheLoad() {
      val attrs = Robolectric.buildAttributeSet()
         .addAttribute(R.attr.placementId, "banner-xml")
         .addAttribute(R.attr.bannerSize, "mrec")
         .build()
      val recorder = Recorder()
      PrivonorBannerLayout(activity(), attrs).load(recorder)
      waitFor(1500) { "loaded" in recorder.events }
      assertEquals(1, requests("banner-xml"))
      assertEquals(PrivonorBannerSize.MREC, ServiceLocator.bannerAdService.configs["banner-xml"]!!.bannerSize)
   }

   @Test
   fun loadedBannerIsShownHiddenAndDestroyed() {
      val recorder = Recorder()
      val layout = shownBanner(activity(), "banner-shown", recorder)
      assertTrue(layout.getChildAt(0) is WebView)
      layout.hide()
      waitFor(1500) { layout.childCount == 0 }
      layout.show()
      waitFor(1500) { layout.childCount == 1 }
      layout.destroy()
      waitFor(1500) { "destroyed" in recorder.events }
      assertEquals(0, layout.childCount)
   }

   @Test
   fun apiBannerIsShownInTheActivityContentAndDestroyRemovesIt() {
      val activity = activity()
      val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
      val recorder = Recorder()
      PrivonorWave.loadBannerAd(activity, "banner-api", PrivonorBannerConfig(), recorder)
      waitFor(1500) { "loaded" in recorder.events }
      PrivonorWave.showBannerAd("banner-api")
      waitFor(1500) { content.childCount == 1 }
      assertTrue((content.getChildAt(0) as ViewGroup).getChildAt(0) is WebView)
      PrivonorWave.destroyBannerAd("banner-api")
      waitFor(1500) { "destroyed" in recorder.events }
      assertEquals(0, content.childCount)
   }

   @Test
   fun autoRefreshLoadsAgainAfterTheIntervalButNotAfterStop() {
      val layout = shownBanner(activity(), "banner-refreshed", Recorder())
      val first: View = layout.getChildAt(0)
      val timers = ServiceLocator.bannerAdService.timeoutExecutor.executors["banner-refreshed"]!!.queue
      // The next refresh waits for the default interval, 60 s, on the placement's timer.
      val timer = timers.peek() as RunnableScheduledFuture<*>
      assertTrue(timer.getDelay(TimeUnit.SECONDS) in 55..60)
      layout.stopAutoRefresh()
      waitFor(1500) { "banner-refreshed" in ServiceLocator.bannerAdService.autoRefreshStopped }
      timers.remove(timer)
      timer.run()
      Thread.sleep(300)
      assertEquals(1, requests("banner-refreshed"))
      layout.startAutoRefresh()
      waitFor(1500) { timers.isNotEmpty() }
      val next = timers.peek() as RunnableScheduledFuture<*>
      timers.remove(next)
      next.run()
      waitFor(1500) { layout.childCount == 1 && layout.getChildAt(0) !== first }
      assertEquals(2, requests("banner-refreshed"))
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
