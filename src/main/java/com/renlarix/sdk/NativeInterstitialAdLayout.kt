/*
 * Provides two static show entry points for a native interstitial ad, both forwarding to the
 * experimental layout, one with a close listener and one without.
 */
package com.renlarix.sdk

import com.renlarix.sdk.experimental.NativeInterstitialAdLayout as ExperimentalNativeInterstitialAdLayout

/**
 * Public API for displaying native interstitial ads.
 *
 * Delegates to [com.renlarix.sdk.experimental.NativeInterstitialAdLayout].
 *
 * @see RenlaRixNativeAd
 */
class NativeInterstitialAdLayout private constructor() {
    interface CloseListener {
        fun onAdClosed()
    }

    companion object {
        @JvmStatic
        fun show(nativeAd: RenlaRixNativeAd) {
            // Passes null as the listener, so no close callback is supplied.
            ExperimentalNativeInterstitialAdLayout.show(nativeAd, null)
        }

        @JvmStatic
        fun show(nativeAd: RenlaRixNativeAd, closeListener: CloseListener) {
            ExperimentalNativeInterstitialAdLayout.show(nativeAd, closeListener)
        }
    }
}
