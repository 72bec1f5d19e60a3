package io.privonor.wave.dsp.domain.fullscreen.show.ui

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import io.privonor.wave.AdConfig
import io.privonor.wave.AdEventType
import io.privonor.wave.AdViewType
import io.privonor.wave.AuctionInfo
import io.privonor.wave.BitmapProvider
import io.privonor.wave.CreativeInfo
import io.privonor.wave.InitState
import io.privonor.wave.MediaAsset
import io.privonor.wave.PlayerState
import io.privonor.wave.PlayerView
import io.privonor.wave.R
import io.privonor.wave.ServiceLocator
import io.privonor.wave.ShownAdEvent
import io.privonor.wave.SkipDeadline
import io.privonor.wave.SkipSession
import io.privonor.wave.TaskScheduler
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

   /** Starts the screen as AdShowController does, for a VAST ad loaded under "ad-1". */
   private fun show(session: SkipSession? = null): WaveAdViewActivity {
      ServiceLocator.adRepository.ads["ad-1"] = AdConfig(
         "ad-1", AdType.INTERSTITIAL, "unit-1", null, AuctionInfo("auction-1"), CreativeInfo("campaign-1", "creative-1"),
         false, null, false, null, null, null,
         VastCreative(MediaAsset(null, BitmapProvider("ad-1", "http://127.0.0.1/media/ad.mp4", null)), null), session,
      )
      val intent = Intent(app, WaveAdViewActivity::class.java)
         .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
         .putExtra("adId", "ad-1")
         .putExtra("adViewType", AdViewType.VAST.name)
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
         .putExtra("adViewType", AdViewType.VAST.name)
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

   @Test
   fun aSecondVideoCompletionIsNotTrackedAgain() {
      val activity = show()
      val video = shadowOf((activity.binding.adContainer.getChildAt(0) as PlayerView).playerHolder.videoPlayer.videoView)
      video.onPreparedListener.onPrepared(MediaPlayer())
      video.onCompletionListener.onCompletion(null)
      video.onCompletionListener.onCompletion(null)
      shadowOf(Looper.getMainLooper()).idle()
      assertEquals(1, events.count { it.type == AdEventType.VIDEO_COMPLETE })
   }

   @Test
   fun anAdWhoseSkipIsBlockedClosesAfterItsDelay() {
      val activity = show(SkipSession(true, SkipDeadline(System.currentTimeMillis() + 3_600_000L), true))
      shadowOf(Looper.getMainLooper()).idle()
      assertFalse(activity.isFinishing)
      // 200 scheduler ticks of 50 ms are the 10 s delay of a non-rewarded ad.
      repeat(200) { TaskScheduler.tick(activity.viewModel.scheduler) }
      shadowOf(Looper.getMainLooper()).idle()
      assertTrue(activity.isFinishing)
   }
}
