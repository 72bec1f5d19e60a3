package io.privonor.wave

import androidx.core.view.isVisible
import io.privonor.wave.dsp.domain.fullscreen.show.ui.WaveAdViewActivity

/** The ad is loaded into the view model: the loading spinner goes away. */
internal class AdStateObserver(private val activity: WaveAdViewActivity) : (AdInfo) -> Unit {
   override fun invoke(ad: AdInfo) {
      activity.binding.progressBar.isVisible = false
   }
}

/** The view model asks to open a click-through URL; the second value forces the external browser. */
internal class UrlLaunchObserver(private val activity: WaveAdViewActivity) : (Pair<String, Boolean>) -> Unit {
   override fun invoke(launch: Pair<String, Boolean>) {
      activity.launchUrl(launch.first, launch.second)
   }
}

/** A creative failed before it was shown: the presenter moves on from it. */
internal class ErrorObserver(private val activity: WaveAdViewActivity) : (ShowException) -> Unit {
   override fun invoke(error: ShowException) {
      activity.adContent.dismiss(activity.viewModel.currentCreative)
   }
}

/** The view model closed the ad: the screen goes away. */
internal class ClosedObserver(private val activity: WaveAdViewActivity) : (Boolean) -> Unit {
   override fun invoke(closed: Boolean) {
      if (closed) activity.finish()
   }
}
