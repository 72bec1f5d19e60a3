package io.privonor.wave

/** The ad screen is gone: its ad leaves the repository (an ad is shown once) and is released. */
internal class ClearAdStateTask(private val viewModel: AdShowViewModel) : () -> Unit {
   override fun invoke() {
      viewModel.adRepository.ads.remove(viewModel.adId)?.dispose()
   }
}

/**
 * The ad screen closed before any creative was shown: the show failed, which the show's failure
 * listeners (the caller's show callback) hear through the tracker.
 */
internal class ReportAdDestroyTask(
   private val viewModel: AdShowViewModel,
   private val ad: AdInfo,
   private val state: AdState,
) : () -> Unit {
   override fun invoke() {
      viewModel.eventTracker.dispatchShowFailure(
         ad.placementId,
         ClientRequest(ad.placementId, null, ad, state, FailureReason("AllCreativesFailed", null), 2),
      )
   }
}
