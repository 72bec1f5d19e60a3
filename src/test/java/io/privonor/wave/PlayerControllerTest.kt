/*
 * Drives a PlayerController backed by a VideoView through Robolectric's shadow listeners.
 * Preparing the media player starts playback without any explicit start call, and completion
 * reports the end. Milestones records each progress callback in order. A state listener added to
 * PlayerSettings records each state change, so both sequences can be compared after the run.
 */
package io.privonor.wave

import android.app.Activity
import android.media.MediaPlayer
import android.os.Looper
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerControllerTest {
   private class Milestones : PlayerCallbacks {
      val heard = mutableListOf<String>()
      override fun onStart() { heard += "start" }
      override fun onFirstQuartile() { heard += "q1" }
      override fun onMidpoint() { heard += "mid" }
      override fun onThirdQuartile() { heard += "q3" }
      override fun onComplete() { heard += "complete" }
   }

   @Test
   fun aPreparedVideoAutoPlaysReportsItsStartAndItsEnd() {
      val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
      val milestones = Milestones()
      val states = mutableListOf<PlayerState>()
      val settings = PlayerSettings().apply { stateListeners.add({ s: PlayerState -> states += s }) }
      val player = PlayerController(PlayerType.VideoView, activity, FrameLayout(activity), settings, null, null, true,
         milestones, false, ResizeMode.FIT, 0, false, true, 0, 1.0, false, null)
      val videoView = shadowOf(player.videoPlayer.videoView)

      videoView.onPreparedListener.onPrepared(MediaPlayer())
      // Idling the main looper runs the work posted during onPrepared. The state is checked only
      // after that, so PLAYING is already set.
      shadowOf(Looper.getMainLooper()).idle()
      assertEquals(PlayerState.PLAYING, player.state)

      videoView.onCompletionListener.onCompletion(null)
      // Completion follows with no playback time in between, so only start and complete are heard.
      // No quartile or midpoint callback is reported.
      assertEquals(listOf("start", "complete"), milestones.heard)
      assertEquals(listOf(PlayerState.PLAYING, PlayerState.COMPLETION), states)
   }
}
