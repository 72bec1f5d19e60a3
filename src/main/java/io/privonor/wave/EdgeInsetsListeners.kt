package io.privonor.wave

import android.graphics.Rect
import android.view.View
import io.privonor.wave.dsp.domain.fullscreen.show.ui.WaveAdViewActivity

/**
 * The ad's top controls under a display cutout move down by the cutout's top safe inset; the
 * dismiss buttons in them are then measured again for the ad state.
 */
internal class HeaderInsetsListener(private val activity: WaveAdViewActivity) : (View, Rect, Rect, Rect, Rect) -> Unit {
   override fun invoke(view: View, cutout: Rect, safeInsets: Rect, padding: Rect, margins: Rect) {
      if (!ViewLayoutUtils.isOverlapping(view, cutout)) return
      view.setPadding(padding.left, padding.top + safeInsets.top, padding.right, padding.bottom)
      activity.binding.closeButton.addOnLayoutChangeListener(DismissButtonLayoutListener(activity))
   }
}

/** The ad's bottom controls under a display cutout move up by the cutout's bottom safe inset. */
internal class FooterInsetsListener(private val activity: WaveAdViewActivity) : (View, Rect, Rect, Rect, Rect) -> Unit {
   override fun invoke(view: View, cutout: Rect, safeInsets: Rect, padding: Rect, margins: Rect) {
      if (!ViewLayoutUtils.isOverlapping(view, cutout)) return
      view.setPadding(padding.left, padding.top, padding.right, padding.bottom + safeInsets.bottom)
   }
}
