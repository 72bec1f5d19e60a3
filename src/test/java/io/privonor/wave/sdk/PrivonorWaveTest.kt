package io.privonor.wave.sdk

import android.app.Activity
import android.os.Looper
import io.privonor.wave.AdViewType
import io.privonor.wave.AdSnapshot
import io.privonor.wave.ShownAdEvent
import io.privonor.wave.AdEventType
import io.privonor.wave.AdState
import io.privonor.wave.InitState
import io.privonor.wave.InjectionException
import io.privonor.wave.LoadedAd
import io.privonor.wave.ServiceLocator
import io.privonor.wave.ShowUnavailable
import io.privonor.wave.dsp.domain.fullscreen.show.ui.WaveAdViewActivity
import io.privonor.wave.internal.WaveLifecycle
import io.privonor.wave.waitFor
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
import standin.privonor.PrivonorStandIn

@RunWith(RobolectricTestRunner::class)
class PrivonorWaveTest {
   private val app = RuntimeEnvironment.getApplication()
   private lateinit var standIn: PrivonorStandIn

   private class ShowRecorder : PrivonorRewardedAdShowListener {
      var error: InjectionException? = null
      var rewarded: String? = null
      var shown: String? = null
      var closed: String? = null
      override fun onAdShown(placementId: String) { shown = placementId }
      override fun onAdClosed(placementId: String) { closed = placementId }
      override fun onUserRewarded(placementId: String) { rewarded = placementId }
      override fun onError(error: InjectionException) { this.error = error }
   }

   @Before
   fun freshState() {
      // the init state is process-wide and outlives one test's application
      InitState.started.set(false)
      InitState.ready.set(false)
      InitState.setInitializationListener(null)
      WaveLifecycle::class.java.getDeclaredField("isReady").apply { isAccessible = true }.setBoolean(ServiceLocator.lifecycle, false)
      standIn = PrivonorStandIn().start()
   }

   @After
   fun stop() {
      standIn.stop()
      InitState.ready.set(false)
   }

   @Test
   fun initializeTellsItsListenerOnceAndARepeatOnlyNotifies() {
      var first = 0
      var second = 0
      PrivonorWave.initialize(app, "hash", PrivonorInitializationListener { first++ })
      waitFor { first > 0 && standIn.calls(PrivonorStandIn.CONFIG).isNotEmpty() }
      PrivonorWave.initialize(app, "hash", PrivonorInitializationListener { second++ })
      waitFor { second > 0 }
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idle()
      assertEquals(1, first)
      assertEquals(1, standIn.calls(PrivonorStandIn.CONFIG).size)
   }

   @Test
   fun showBeforeInitFailsWithNotInitialized() {
      val listener = ShowRecorder()
      PrivonorWave.showRewardedAd(Robolectric.buildActivity(Activity::class.java).setup().get(), "rewarded-a", listener)
      shadowOf(Looper.getMainLooper()).idle()
      assertEquals(2, listener.error!!.code)
      assertEquals("Not initialized", listener.error!!.message)
   }

   /** The only test that builds ServiceLocator.adManager: its show controller keeps this test's application. */
   @Test
   fun aLoadQueuedBeforeInitIsShownOnceInTheAdActivity() {
      var loaded: String? = null
      PrivonorWave.loadRewardedAd("rewarded-a", object : PrivonorAdListener {
         override fun onAdLoaded(placementId: String) { loaded = placementId }
         override fun onError(error: InjectionException) {}
      })
      shadowOf(Looper.getMainLooper()).idle()
      assertTrue(standIn.calls(PrivonorStandIn.GET_ADM).isEmpty())
      assertFalse(PrivonorWave.isRewardedAdAvailable("rewarded-a"))

      PrivonorWave.initialize(app, "hash")
      waitFor { loaded != null }
      assertTrue(PrivonorWave.isRewardedAdAvailable("rewarded-a"))

      // the load built the creative under the ad's token
      val loadedAd = (ServiceLocator.adManager.loadResults["rewarded-a"] as LoadedAd).ad
      val token = loadedAd.adContent
      val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
      val shown = ShowRecorder()
      PrivonorWave.showRewardedAd(activity, "rewarded-a", shown)
      val started = shadowOf(app).nextStartedActivity
      assertEquals(WaveAdViewActivity::class.java.name, started.component!!.className)
      assertEquals(token, started.getStringExtra("adId"))
      assertEquals(AdViewType.VAST.name, started.getStringExtra("adViewType"))

      // the show screen's shown, user-rewarded and closed events reach the rewarded listener under the placement id
      val ad = ServiceLocator.adRepository.ads[token] as AdSnapshot
      for (type in listOf(AdEventType.IMPRESSION, AdEventType.USER_REWARDED, AdEventType.DESTROY)) {
         ServiceLocator.analyticsTracker.dispatchEvent(ShownAdEvent(type, ad, null, AdState()))
      }
      shadowOf(Looper.getMainLooper()).idle()
      assertEquals(listOf("rewarded-a", "rewarded-a", "rewarded-a"), listOf(shown.shown, shown.rewarded, shown.closed))

      // shown once: the placement has no ad left to show
      assertFalse(PrivonorWave.isRewardedAdAvailable("rewarded-a"))
      val again = ShowRecorder()
      PrivonorWave.showRewardedAd(activity, "rewarded-a", again)
      shadowOf(Looper.getMainLooper()).idle()
      assertEquals(ShowUnavailable.INSTANCE, again.error!!.cause)

      // an interstitial show tells its listener the placement id too
      PrivonorWave.loadInterstitialAd("interstitial-a", object : PrivonorAdListener {
         override fun onAdLoaded(placementId: String) { loaded = placementId }
         override fun onError(error: InjectionException) {}
      })
      waitFor { loaded == "interstitial-a" }
      val interstitial = ShowRecorder()
      PrivonorWave.showInterstitialAd(activity, "interstitial-a", interstitial)
      val shownAd = ServiceLocator.adRepository.ads[shadowOf(app).nextStartedActivity.getStringExtra("adId")] as AdSnapshot
      for (type in listOf(AdEventType.IMPRESSION, AdEventType.DESTROY)) {
         ServiceLocator.analyticsTracker.dispatchEvent(ShownAdEvent(type, shownAd, null, AdState()))
      }
      shadowOf(Looper.getMainLooper()).idle()
      assertEquals(listOf("interstitial-a", "interstitial-a"), listOf(interstitial.shown, interstitial.closed))
      ServiceLocator.adRepository.ads.clear()
   }
}
