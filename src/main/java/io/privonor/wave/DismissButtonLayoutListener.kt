package io.privonor.wave

import android.view.View
import io.privonor.wave.dsp.domain.fullscreen.show.ui.WaveAdViewActivity

/**
 * Records where a dismiss button is on screen once it has been laid out (and is visible), as the
 * close-button location of the ad state; it listens for one layout only.
 */
internal class DismissButtonLayoutListener(private val activity: WaveAdViewActivity) : View.OnLayoutChangeListener {
   override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
                               oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
      view.removeOnLayoutChangeListener(this)
      if (view.visibility == View.VISIBLE) {
         val location = IntArray(2)
         view.getLocationOnScreen(location)
         activity.viewModel.sessionState = ScreenPoint(location[0].toFloat(), location[1].toFloat())
      }
   }
}
