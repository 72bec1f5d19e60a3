package io.privonor.wave

/**
 * Takes the ad screen from one creative to the next: the first creative shown makes the ad's
 * impression; a creative that failed before it was shown is reported, and its error is handed to
 * the screen (AdShowViewModel.errorEvent), which moves on from it.
 */
internal object AdFlowOrchestrator {
   fun showAd(state: AdState, viewModel: AdShowViewModel, ad: AdInfo, creative: AdEventType) {
      viewModel.eventTracker.dispatchEvent(ad, AdEventType.IMPRESSION, creative, state)
   }

   fun show(state: AdState, viewModel: AdShowViewModel, ad: AdInfo, creative: AdEventType, error: ShowException) {
      viewModel.eventTracker.dispatchEvent(ad, AdEventType.CREATIVE_SHOW_ERROR, creative, state)
      viewModel.errorEvent.value = error
   }
}

/** Starts the view model's scheduler once the view model is built, so its timed work can run. */
internal class StartMonitoringTask(private val viewModel: AdShowViewModel) : () -> Unit {
   override fun invoke() {
      viewModel.scheduler.startTicking()
   }
}
