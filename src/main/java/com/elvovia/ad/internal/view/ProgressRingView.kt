/*
 * Draws a circular progress ring: a background disc, then a remaining arc and a progress arc that
 * both start at the top. The layouter pushes each LayoutState through updateState, which stores
 * progress and invalidates so onDraw repaints. onSizeChanged rebuilds the drawing rectangle from
 * the new size.
 */
package com.elvovia.ad.internal.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutColors
import com.elvovia.ad.internal.hub.ad_instance.AdInstance
import com.elvovia.ad.internal.layouter.LayoutState
import com.elvovia.ad.internal.layouter.LayoutUpdateListener
import com.elvovia.ad.internal.logger.LogEvent
import com.elvovia.ad.internal.media_config.LogLevel
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

internal class ProgressRingView(
    context: Context,
    customLayoutColors: CustomLayoutColors,
    private val adInstance: AdInstance
) :
    View(context), LayoutUpdateListener {
    /**
     * Used both as the inset of bounds from every edge and as the stroke width of the two arcs.
     */
    private val margin = 5f
    private var bounds: RectF
    var progress = 0.0f
    private val progressPaint: Paint
    private val backgroundPaint: Paint
    private val remainingPaint: Paint

    init {
        // remaining progress
        remainingPaint = Paint()
        remainingPaint.color = ColorParser.parse(customLayoutColors.remainingColor)
        remainingPaint.style = Paint.Style.STROKE
        remainingPaint.strokeWidth = margin

        // progress
        progressPaint = Paint()
        progressPaint.color = ColorParser.parse(customLayoutColors.progressColor)
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = margin

        // background
        backgroundPaint = Paint()
        backgroundPaint.color = ColorParser.parse(customLayoutColors.backgroundColor)

        // The view has no size yet during construction, so this rectangle is provisional until
        // onSizeChanged replaces it with the real dimensions.
        bounds = RectF(margin, margin, width.toFloat() - margin, height.toFloat() - margin)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        try {
            bounds = RectF(margin, margin, w.toFloat() - margin, h.toFloat() - margin)
            invalidate()
        } catch (e: Throwable) {
            // A failure here is logged at FATAL through the ad instance rather than rethrown.
            adInstance.log(LogEvent(level = LogLevel.FATAL, message = Log.getStackTraceString(e)))
        }
    }

    final override fun updateState(state: LayoutState) {
        progress = state.progress
        this.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawOval(bounds, backgroundPaint)
        // Both arcs start at the top, since 270 and -90 are the same angle. This one sweeps
        // counter-clockwise over the unfilled part. For progress 0.25 it sweeps -270 degrees while
        // the next arc sweeps 90 clockwise, so together they close the circle.
        canvas.drawArc(bounds, 270f, -(360f - 360f * progress), false, remainingPaint)
        canvas.drawArc(bounds, -90f, 360f * progress, false, progressPaint)
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean
    {
                    // The touch is reported to the SafeDK utility first; the result returned comes
                    // only from the superclass dispatch.
                    DetectTouchUtils.viewOnTouch("com.elvovia.ad",this,me)
                return super.dispatchTouchEvent(me)
            }

     override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if(1 == 0){
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
