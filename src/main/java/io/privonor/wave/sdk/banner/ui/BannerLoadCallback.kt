package io.privonor.wave.sdk.banner.ui

import io.privonor.wave.InjectionException
import io.privonor.wave.sdk.banner.PrivonorBannerAdListener

/**
 * Marks the [layout] loaded once its ad arrives (so its placement id and size are frozen), and
 * hands every event on to the app's [listener].
 */
internal class BannerLoadCallback(
    private val layout: PrivonorBannerLayout,
    private val listener: PrivonorBannerAdListener?,
) : PrivonorBannerAdListener {
    override fun onBannerAdLoaded() {
        layout.loaded = true
        listener?.onBannerAdLoaded()
    }

    override fun onBannerAdLoadFailed(error: InjectionException) {
        listener?.onBannerAdLoadFailed(error)
    }

    override fun onBannerAdDestroyed() {
        layout.loaded = false
        listener?.onBannerAdDestroyed()
    }
}
