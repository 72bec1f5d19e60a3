/*
 * Hosts the renderer's views and takes touch events away from its children only when the point
 * lies in a visible touch area, so those taps reach the renderer's touch listener. Any exception
 * thrown during hit testing is logged at FATAL level, and the event is left to the children.
 */
package com.elvovia.ad.internal.layouter

import android.content.Context
import android.util.Log
import android.view.MotionEvent
import android.widget.FrameLayout
import com.elvovia.ad.internal.logger.LogEvent
import com.elvovia.ad.internal.media_config.LogLevel
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

internal class TouchInterceptLayout(
    val renderer: CustomLayoutRenderer,
    context: Context
) : FrameLayout(context) {

    /**
     * Uses the same findHitElement test as handleTouch, so interception and action agree on which
     * area was hit.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        try {
            // Only intercept if the touch hits one of the layout's touch areas.
            return this.renderer.findHitElement(event.x, event.y) != null
        } catch (e: Exception) {
            this.renderer.adInstance.log(LogEvent(LogLevel.FATAL, null, null, Log.getStackTraceString(e)))
            return false
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Each dispatched event is first passed to DetectTouchUtils with the package name and this
        // view, then dispatched normally.
        DetectTouchUtils.viewOnTouch("com.elvovia.ad", this, event)
        return super.dispatchTouchEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
