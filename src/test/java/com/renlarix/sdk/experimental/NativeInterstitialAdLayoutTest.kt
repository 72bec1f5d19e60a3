/*
 * Follows a native ad through the full-screen interstitial. show starts the interstitial activity,
 * which hosts the ad view in a wrapper under its content view next to a close button. Clicking
 * that button and destroying the activity must report one close and detach the ad view.
 */
package com.renlarix.sdk.experimental

import android.view.View
import com.renlarix.sdk.NativeInterstitialAdLayout
import com.renlarix.sdk.RenlaRixNativeAd
import com.renlarix.sdk.vpaid.VpaidCloseButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeInterstitialAdLayoutTest {
    @Test
    fun showsTheAdFullScreenAndReportsTheClose() {
        val app = RuntimeEnvironment.getApplication()
        val adView = View(app)
        var closed = 0
        NativeInterstitialAdLayout.show(RenlaRixNativeAd(app, adView), object : NativeInterstitialAdLayout.CloseListener {
            override fun onAdClosed() { closed++ }
        })
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(NativeInterstitialActivity::class.java.name, intent.component?.className)

        val controller = Robolectric.buildActivity(NativeInterstitialActivity::class.java, intent).setup()
        // The wrapper is the ad view's parent, so the close button is searched among its children;
        // single() fails if there is none or more than one.
        val root = adView.parent as android.view.ViewGroup
        assertSame(controller.get().findViewById<View>(android.R.id.content), root.parent)
        val close = (0 until root.childCount).map(root::getChildAt).filterIsInstance<VpaidCloseButton>().single()
        close.performClick()
        controller.pause().stop().destroy()
        assertEquals(1, closed)
        assertEquals(null, adView.parent)
    }
}
