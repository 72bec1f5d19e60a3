/*
 * An Intent cannot carry a View, so the ad and its listener pass to NativeInterstitialActivity
 * through a static slot. Show fills the slot and starts the activity, and onCreate takes the slot
 * and clears it. A second show before that onCreate overwrites the first pair.
 */
package com.renlarix.sdk.experimental

import android.content.Intent
import com.renlarix.sdk.RenlaRixNativeAd
import com.renlarix.sdk.NativeInterstitialAdLayout.CloseListener

/** Shows a native ad full screen in [NativeInterstitialActivity]. */
object NativeInterstitialAdLayout {
    internal var pending: Pair<RenlaRixNativeAd, CloseListener?>? = null

    fun show(nativeAd: RenlaRixNativeAd, closeListener: CloseListener?) {
        pending = nativeAd to closeListener
        val context = nativeAd.context
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the ad's context is not an Activity.
        context.startActivity(
            Intent(context, NativeInterstitialActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
