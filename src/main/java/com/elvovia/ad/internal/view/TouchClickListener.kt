/*
 * Turns a touch release into a click. On ACTION_UP inside the view's bounds, widened by the system
 * touch slop, it calls the ClickHandler with the release coordinates and consumes that event.
 * Every other event, including DOWN and MOVE, returns false, so the view still handles it.
 * Exceptions are logged at FATAL and the event is left unconsumed.
 */
package com.elvovia.ad.internal.view

import android.content.Context
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.elvovia.ad.internal.hub.ad_instance.AdInstance
import com.elvovia.ad.internal.logger.LogEvent
import com.elvovia.ad.internal.media_config.LogLevel
import kotlin.math.max

internal class TouchClickListener(context: Context, val clickHandler: ClickHandler, private val adInstance: AdInstance) :
    View.OnTouchListener {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    final override fun onTouch(v: View, event: MotionEvent): Boolean {
        try {
            // Width and height are clamped to at least 1, so a zero-size view still accepts
            // releases within the slop around its origin.
            val width = max(v.width, 1)
            val height = max(v.height, 1)
            val x = event.x
            val y = event.y
            // Coordinates are view-local. With a slop of 8 on a 100 px wide view, a release at x =
            // 106 counts but one at x = 110 does not.
            if (event.actionMasked == MotionEvent.ACTION_UP &&
                -touchSlop <= x &&
                x <= width + touchSlop &&
                -touchSlop <= y &&
                y <= height + touchSlop
            ) {
                // A release within the touch slop around the view counts as a click.
                clickHandler.handleClick(x, y)
                return true
            }
            return false
        } catch (e: Throwable) {
            adInstance.log(LogEvent(level = LogLevel.FATAL, message = Log.getStackTraceString(e)))
            return false
        }
    }
}
