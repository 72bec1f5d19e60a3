package io.privonor.wave

import android.graphics.Rect
import android.view.View

/**
 * For a control that a display cutout covers: its margins on the edges it is anchored to (the
 * non-zero ones) grow by the cutout's safe insets, so the control moves out from under it.
 * Arguments as ViewLayoutUtils.setCutoutInsetsListener passes them: view, cutout, safe insets,
 * padding and margins as they were when the listener was set.
 */
object CutoutInsetsHandler : (View, Rect, Rect, Rect, Rect) -> Unit {
   override fun invoke(view: View, cutout: Rect, safeInsets: Rect, padding: Rect, margins: Rect) {
      if (ViewLayoutUtils.isOverlapping(view, cutout)) {
         ViewLayoutUtils.applyMargins(view, ViewLayoutUtils.sumRects(margins, safeInsets))
      }
   }
}

/**
 * For the overlay that spans the whole ad: its padding grows by the cutout's safe insets on every
 * edge, so nothing inside it sits under the cutout.
 */
object BannerInsetsHandler : (View, Rect, Rect, Rect, Rect) -> Unit {
   override fun invoke(view: View, cutout: Rect, safeInsets: Rect, padding: Rect, margins: Rect) {
      view.setPadding(
         padding.left + safeInsets.left,
         padding.top + safeInsets.top,
         padding.right + safeInsets.right,
         padding.bottom + safeInsets.bottom,
      )
   }
}
