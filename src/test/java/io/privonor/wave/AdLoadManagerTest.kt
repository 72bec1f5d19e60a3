package io.privonor.wave

import android.os.Looper
import io.privonor.wave.ad.AdType
import io.privonor.wave.sdk.PrivonorAdListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.privonor.PrivonorStandIn

@RunWith(RobolectricTestRunner::class)
class AdLoadManagerTest {
   private class Recorder : PrivonorAdListener {
      var loaded: String? = null
      var error: InjectionException? = null
      override fun onAdLoaded(placementId: String) { loaded = placementId }
      override fun onError(error: InjectionException) { this.error = error }
   }

   @Test
   fun aLoadedAnswerIsAvailableAndOneOfAnotherPlacementTypeFailsAndIsNotKept() {
      val standIn = PrivonorStandIn().start()
      try {
         val app = RuntimeEnvironment.getApplication()
         val manager = AdLoadManager(AdLoader(lazy { DefaultClientFactory(app) }), AdShowController(app, LoadedAdRepository(), AnalyticsTracker(), ConnectionProvider(app, ScheduledExecutor())))

         val rewarded = Recorder()
         manager.loadAd("rewarded-a", AdType.VIDEO_REWARDED, rewarded)
         waitFor { rewarded.loaded != null || rewarded.error != null }
         assertEquals("rewarded-a", rewarded.loaded)
         assertTrue(manager.isAdAvailable("rewarded-a"))

         // the service answers an interstitial for a rewarded load
         val mismatch = Recorder()
         manager.loadAd("interstitial-b", AdType.VIDEO_REWARDED, mismatch)
         waitFor { mismatch.loaded != null || mismatch.error != null }
         assertEquals(2, mismatch.error!!.code)
         Thread.sleep(100)
         shadowOf(Looper.getMainLooper()).idle()
         assertEquals(null, mismatch.loaded)
         assertFalse(manager.isAdAvailable("interstitial-b"))
      } finally {
         standIn.stop()
      }
   }
}
