package io.privonor.wave

import io.privonor.wave.ad.AdType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {
   private val ad = object : AdSnapshot(
      "ad-1", AdType.VIDEO_REWARDED, "unit", "dsp", AuctionInfo("auction"), NetworkInfo(), arrayListOf<Any>(),
      CreativeInfo("campaign", "creative"), PlacementInfo(), linkedMapOf<Any, Any>(), true, null, null, null, false, null,
   ) {}

   @Test
   fun impressionReachesTheUnitsListenerOnceAndDestroyDropsIt() {
      val tracker = AnalyticsTracker()
      val seen = mutableListOf<AdEventType>()
      tracker.addListener("ad-1", AdEventType.IMPRESSION) { seen += it.type }
      tracker.addListener(AdEventType.DESTROY) { seen += it.type }

      tracker.dispatchEvent(ad, AdEventType.IMPRESSION, AdEventType.MAIN, AdState())
      tracker.dispatchEvent(ad, AdEventType.CLICK, AdEventType.MAIN, AdState())
      tracker.dispatchEvent(ad, AdEventType.DESTROY, null, AdState())
      tracker.dispatchEvent(ad, AdEventType.IMPRESSION, AdEventType.MAIN, AdState())

      assertEquals(listOf(AdEventType.IMPRESSION, AdEventType.DESTROY), seen)
   }
}
