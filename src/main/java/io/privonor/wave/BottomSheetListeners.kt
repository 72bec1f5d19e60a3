package io.privonor.wave

import io.privonor.wave.dsp.domain.fullscreen.show.ui.WaveAdViewActivity

/**
 * The info sheet opened: the ad pauses (scheduler and video) and, unless another interruption is
 * pending, the sheet is recorded as the interruption.
 */
internal class BottomSheetStateListener(private val activity: WaveAdViewActivity) : OnBottomSheetShowListener {
   override fun invoke() {
      activity.viewModel.run {
         if (userInteractionEvent == null) {
            userInteractionEvent = UserInteractionEvent.INFO_POPUP
            dispatchEvent(UserInteractionEvent.INFO_POPUP)
         }
         scheduler.apply {
            if (!paused) {
               paused = true
               if (running) {
                  handler.removeCallbacks(tickTask)
                  executor.shutdownNow()
                  running = false
               }
            }
         }
      }
      activity.pauseVastPlayback()
   }
}

/** The info sheet closed: the ad resumes, and RESUME is tracked if the sheet was the interruption. */
internal class BottomSheetSlideListener(private val activity: WaveAdViewActivity) : OnBottomSheetHideListener {
   override fun invoke() {
      activity.viewModel.run {
         if (userInteractionEvent == UserInteractionEvent.INFO_POPUP) {
            userInteractionEvent = null
            trackEvent(AdEventType.RESUME)
         }
         scheduler.apply {
            if (paused) {
               paused = false
               startTicking()
            }
         }
      }
      activity.resumeVastPlayback()
   }
}
