package com.elvovia.ad.internal.viewability

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.elvovia.ad.internal.TestAd
import com.elvovia.ad.internal.ad.beacon.ViewabilityCondition
import com.elvovia.ad.internal.media_config.MediaSettings
import com.elvovia.ad.internal.media_config.ViewabilityMode
import com.elvovia.ad.internal.media_config.ViewabilityThreshold
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewabilityCalculatorTest {
    @Test
    fun halfCoveredViewIsHalfViewableAndFullyVisible() {
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val activity = controller.get()
        val ad = TestAd(activity, null)
        val root = FrameLayout(activity)
        root.addView(ad.adView, FrameLayout.LayoutParams(200, 200))
        val cover = View(activity).apply { setBackgroundColor(Color.RED) }
        root.addView(cover, FrameLayout.LayoutParams(100, 200))
        activity.setContentView(root)
        controller.start().resume().visible()
        // Robolectric has no window manager to tell the window it is shown.
        (activity.window.decorView.parent as android.view.ViewRootImpl).dispatchAppVisibility(true)
        shadowOf(Looper.getMainLooper()).idle()

        val calculator = ViewabilityCalculator(activity, ad.adContext, ad.adView)
        val rates = calculator.viewability
        assertEquals(0.5, rates.mainAreaX, 1e-9)
        assertEquals(1.0, rates.mainAreaY, 1e-9)
        assertTrue(rates.meetsCriteria(ViewabilityCondition.DEFAULT))
        assertEquals(1, calculator.createViewabilityData().adObstructions.size)

        // A friendly view does not obstruct; a fully covering one leaves nothing viewable.
        calculator.registerView(cover)
        assertEquals(1.0, calculator.viewability.mainAreaX, 1e-9)
        cover.layoutParams = FrameLayout.LayoutParams(200, 200)
        calculator.weakViews.references.clear()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(calculator.viewability.meetsCriteria(ViewabilityCondition.DEFAULT))
    }

    @Test
    fun swappedAxesPutTheObstructedRatioInTheYSlots() {
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val activity = controller.get()
        val ad = TestAd(activity, null, settings = MediaSettings(ViewabilityThreshold(0.01), ViewabilityMode(true)))
        val root = FrameLayout(activity)
        root.addView(ad.adView, FrameLayout.LayoutParams(200, 200))
        root.addView(View(activity).apply { setBackgroundColor(Color.RED) }, FrameLayout.LayoutParams(100, 200))
        activity.setContentView(root)
        controller.start().resume().visible()
        (activity.window.decorView.parent as android.view.ViewRootImpl).dispatchAppVisibility(true)
        shadowOf(Looper.getMainLooper()).idle()

        val rates = ViewabilityCalculator(activity, ad.adContext, ad.adView).viewability
        assertEquals(1.0, rates.mainAreaX, 1e-9)
        assertEquals(0.5, rates.mainAreaY, 1e-9)
        assertEquals(0.5, rates.adAreaY, 1e-9)
    }
}
