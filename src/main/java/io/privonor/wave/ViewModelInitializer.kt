package io.privonor.wave

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.privonor.wave.dsp.domain.fullscreen.show.ui.WaveAdViewActivity

/**
 * Gives the ad screen its view model for the ad under the screen's adId, built on the services the
 * show side shares (the ad repository and the tracker AdShowController registered its listeners on)
 * and kept across configuration changes.
 */
internal class ViewModelInitializer(private val activity: WaveAdViewActivity) : () -> AdShowViewModel {
   override fun invoke(): AdShowViewModel {
      val factory = object : ViewModelProvider.Factory {
         @Suppress("UNCHECKED_CAST")
         override fun <T : ViewModel> create(modelClass: Class<T>): T = AdShowViewModel(
            activity.application,
            activity.adId,
            ServiceLocator.adRepository,
            ServiceLocator.analyticsTracker,
            ServiceLocator.deviceInfoProvider.value,
            RewardManager(ServiceLocator.adRepository),
            TaskScheduler(),
            TouchTracker(),
         ) as T
      }
      return ViewModelProvider(activity, factory)[AdShowViewModel::class.java]
   }
}

/**
 * Gives the ad screen the presenter for its ad's kind: a VAST ad plays in [VideoAdPresenter], a web
 * (MRAID) ad's page and install prompt show in [InstallPromptPresenter].
 */
internal class AdContentInitializer(private val activity: WaveAdViewActivity) : () -> AdPresenterBase {
   override fun invoke(): AdPresenterBase = when (activity.viewType) {
      AdViewType.VAST -> VideoAdPresenter(activity.viewModel, activity.binding, ServiceLocator.omidSessionManager)
      AdViewType.MRAID -> InstallPromptPresenter(activity.viewModel, activity.binding, ServiceLocator.omidSessionManager)
      else -> throw InjectionException(2, "No presenter for ad view type ${activity.viewType}")
   }
}
