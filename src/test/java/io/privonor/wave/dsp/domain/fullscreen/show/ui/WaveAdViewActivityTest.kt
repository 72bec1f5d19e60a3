package io.privonor.wave.dsp.domain.fullscreen.show.ui

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import io.privonor.wave.AdConfig
import io.privonor.wave.AdConfig2
import io.privonor.wave.AuctionInfo
import io.privonor.wave.BitmapProvider
import io.privonor.wave.CreativeInfo
import io.privonor.wave.InitState
import io.privonor.wave.MediaAsset
import io.privonor.wave.PlayerState
import io.privonor.wave.PlayerView
import io.privonor.wave.R
import io.privonor.wave.ServiceLocator
import io.privonor.wave.VastCreative
import io.privonor.wave.ad.AdType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WaveAdViewActivityTest {
   private val app = RuntimeEnvironment.getApplication()

   @Before
   fun sdkReady() {
      ServiceLocator.setApplication(app)
      InitState.ready.set(true)
   }

   @After
   fun reset() {
      InitState.ready.set(false)
      ServiceLocator.adRepository.ads.clear()
   }

   /** Starts the screen as AdShowController does, for a VAST ad loaded under "ad-1". */
   private fun show(): WaveAdViewActivity {
      ServiceLocator.adRepository.ads["ad-1"] = AdConfig(
         "ad-1", AdType.INTERSTITIAL, "unit-1", null, AuctionInfo("auction-1"), CreativeInfo("campaign-1", "creative-1"),
         false, null, false, null, null, null,
         VastCreative(MediaAsset(null, BitmapProvider("ad-1", "http://127.0.0.1/media/ad.mp4", null)), null), null,
      )
      val intent = Intent(app, WaveAdViewActivity::class.java)
         .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
         .putExtra("adId", "ad-1")
         .putExtra("adViewType", AdConfig2.VAST.name)
      return Robolectric.buildActivity(WaveAdViewActivity::class.java, intent).setup().get()
   }

   @Test
   fun opensWithItsLayoutFromTheShowIntent() {
      val activity = show()
      assertFalse(activity.isFinishing)
      assertNotNull(activity.findViewById(R.id.video_container))
      assertNotNull(activity.findViewById(R.id.bottom_sheet))
   }

   @Test
   fun closesWhenNoAdIsLoadedUnderItsId() {
      val intent = Intent(app, WaveAdViewActivity::class.java)
         .putExtra("adId", "gone")
         .putExtra("adViewType", AdConfig2.VAST.name)
      val activity = Robolectric.buildActivity(WaveAdViewActivity::class.java, intent).setup().get()
      shadowOf(Looper.getMainLooper()).idle()
      assertTrue(activity.isFinishing)
   }

   @Test
   fun backIsSwallowedWhileTheVideoPlays() {
      val activity = show()
      val player = (activity.binding.adContainer.getChildAt(0) as PlayerView).playerHolder
      shadowOf(player.videoPlayer.videoView).onPreparedListener.onPrepared(MediaPlayer())
      shadowOf(Looper.getMainLooper()).idle()
      assertEquals(PlayerState.PLAYING, player.state)

      activity.onBackPressed()
      assertFalse(activity.isFinishing)
   }
}
