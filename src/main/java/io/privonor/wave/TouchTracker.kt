package io.privonor.wave

/**
 * The last touch on the ad screen, as the presenters' touch listeners record it: where it was and
 * how long the press lasted (null when no complete press was seen).
 */
class TouchTracker {
   var position: ScreenPoint? = null
   var downTime: Long? = null
   var duration: Long? = null

   fun getLastTouchPoint(): ScreenPoint? = position

   fun setLastClickPoint(point: ScreenPoint?) {
      position = point
   }

   /** Returns the press duration once; later calls give null until the next press. */
   fun consumePendingDuration(): Long? {
      val pending = duration
      duration = null
      return pending
   }
}
