package io.privonor.wave

import android.view.View
import io.privonor.wave.dsp.domain.fullscreen.show.ui.adview.widget.CountDownView

/** Which dismiss button a close timer brings up: the close button or the skip button. */
enum class CloseTrigger {
   CLOSE,
   SKIP,
}

/**
 * A close timer ran out: the dismiss button for [trigger] appears with [action]'s look and the
 * count-down goes away. The scheduler runs it on each tick after the delay; showing it again
 * changes nothing.
 */
class CloseCallback(
   private val trigger: CloseTrigger,
   private val presenter: AdPresenterBase,
   private val action: CloseAction,
) : () -> Boolean {
   override fun invoke(): Boolean {
      val views = presenter.views
      val button = if (trigger == CloseTrigger.SKIP) views.skipButton else views.closeButton
      button.setCloseAction(action)
      button.visibility = View.VISIBLE
      views.countdownTimerView.visibility = View.GONE
      return true
   }
}

/**
 * The count-down to a dismiss button, [durationMs] long: on each scheduler tick it shows how much of
 * the time has passed, and it hides itself once the time is up.
 */
class CallbackFunction(private val durationMs: Long, private val presenter: AdPresenterBase) : () -> Boolean {
   private val startTime = presenter.presenter.scheduler.elapsedTime

   override fun invoke(): Boolean {
      val view = presenter.views.countdownTimerView
      val passed = presenter.presenter.scheduler.elapsedTime - startTime
      if (passed >= durationMs) {
         view.visibility = View.GONE
         return false
      }
      view.visibility = View.VISIBLE
      CountDownView.updateProgress(view, passed.toInt(), durationMs.toInt())
      return true
   }
}
