package com.renlarix.sdk.experimental

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.renlarix.sdk.NativeInterstitialAdLayout.CloseListener
import com.renlarix.sdk.vpaid.VpaidCloseButton

/** Full-screen host of a native ad's view with a close button; closing reports to the listener. */
class NativeInterstitialActivity : Activity() {
    private var closeListener: CloseListener? = null
    private var root: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val (ad, listener) = NativeInterstitialAdLayout.pending ?: return finish()
        NativeInterstitialAdLayout.pending = null
        closeListener = listener
        val adView = ad.adView
        (adView.parent as? ViewGroup)?.removeView(adView)
        val root = FrameLayout(this).also { this.root = it }
        root.addView(adView, FrameLayout.LayoutParams(MATCH, MATCH, Gravity.CENTER))
        val close = VpaidCloseButton(this, onClosable = {}, onClose = { finish() })
        root.addView(close, FrameLayout.LayoutParams(close.sizePx, close.sizePx, Gravity.TOP or Gravity.END))
        setContentView(root)
        close.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad view goes back to no parent, so the publisher can show it again.
        root?.removeAllViews()
        closeListener?.onAdClosed()
        closeListener = null
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
