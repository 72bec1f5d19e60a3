package com.elvovia.ad.internal.layouter

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import com.elvovia.ad.internal.TestAd
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutConfig
import com.elvovia.ad.internal.ad.custom_layout.ElementCondition
import com.elvovia.ad.internal.ad.custom_layout.TimeCondition
import com.elvovia.ad.internal.ad.custom_layout.TouchArea
import com.elvovia.ad.internal.view.AdContainerView
import com.elvovia.ad.internal.viewability.ViewabilityCalculator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomLayoutRendererTest {
    private fun state(position: Int, completed: Boolean = false, soundOn: Boolean = false) =
        LayoutState(completed, position, soundOn, false, 10000, 10000 - position, position / 10000f)

    @Test
    fun tapInsideClickableAreaReachesClickHandler() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var clicks = 0
        val config = CustomLayoutConfig(100, 100, ArrayList(), listOf(
            TouchArea(0, 0, 100, 50, 0, TouchAreaType.CLICKABLE_WHOLE, null, null)))
        val ad = TestAd(activity, config) { clicks++ }
        val container = AdContainerView(activity)
        activity.setContentView(container, FrameLayout.LayoutParams(200, 200))
        val renderer = CustomLayoutRenderer(container, activity, ad.adInstance, ad.adView, object : LayoutEventHandler {
            override fun onClose() {}
            override fun onFullScreen() {}
            override fun onPause() {}
            override fun onReplay() {}
        }, ad.adContext, "", ViewabilityCalculator(activity, ad.adContext, ad.adView), config, LayoutCallback(state(0)))
        renderer.attachTouchHandling()
        shadowOf(Looper.getMainLooper()).idle()

        fun tap(x: Float, y: Float) {
            val t = SystemClock.uptimeMillis()
            renderer.touchLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
            renderer.touchLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        }
        tap(50f, 150f)
        assertEquals(0, clicks)
        tap(50f, 50f)
        assertEquals(1, clicks)
    }

    @Test
    fun loadedBackgroundImageLiesBelowTouchLayout() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val config = CustomLayoutConfig(100, 100, ArrayList(), ArrayList())
        val ad = TestAd(activity, config, listOf("bg.png"))
        ad.adContext.localCacheFileSet.fileFor("bg.png")!!.outputStream().use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val container = AdContainerView(activity)
        val renderer = CustomLayoutRenderer(container, activity, ad.adInstance, ad.adView, object : LayoutEventHandler {
            override fun onClose() {}
            override fun onFullScreen() {}
            override fun onPause() {}
            override fun onReplay() {}
        }, ad.adContext, "bg.png", ViewabilityCalculator(activity, ad.adContext, ad.adView), config, LayoutCallback(state(0)))

        assertEquals(2, container.childCount)
        assertEquals(1, container.indexOfChild(renderer.touchLayout))
        assertNotNull(container.getChildAt(0).background)
    }

    @Test
    fun elementVisibilityFollowsTimeSoundAndScreenConditions() {
        fun cond(type: TimeConditionType, start: Int?, end: Int?, sound: SoundConditionType = SoundConditionType.ALWAYS) =
            ElementCondition(TimeCondition(type, start, end), sound, FullScreenConditionType.ALWAYS)
        val range = cond(TimeConditionType.TIME_RANGE, 5, 10)
        assertTrue(CustomLayoutRenderer.isElementVisible(state(5), range))
        assertFalse(CustomLayoutRenderer.isElementVisible(state(10), range))
        val openRange = cond(TimeConditionType.TIME_RANGE, 5, null)
        assertTrue(CustomLayoutRenderer.isElementVisible(state(0, completed = true), openRange))
        assertFalse(CustomLayoutRenderer.isElementVisible(state(20, completed = true), cond(TimeConditionType.AFTER_TIME, 5, null)))
        assertFalse(CustomLayoutRenderer.isElementVisible(state(0), cond(TimeConditionType.ALWAYS, null, null, SoundConditionType.ON)))
        assertTrue(CustomLayoutRenderer.isElementVisible(state(0, soundOn = true), cond(TimeConditionType.ALWAYS, null, null, SoundConditionType.ON)))
    }
}
