/*
 * Draws a round close button: a translucent grey disc with a thin green ring and a white X. The
 * view stays hidden until show() makes it visible and wires clicks to onClose. Each show() call
 * also runs onClosable. destroy() removes the click listener and hides the view again. Touches are
 * reported to DetectTouchUtils before normal dispatch.
 */
package com.renlarix.sdk.vpaid

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import com.renlarix.sdk.exception.handleExceptions
import com.renlarix.sdk.utils.dpToPx
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

/**
 * onClosable runs on every show() call, while onClose runs on each click made after the first
 * show().
 */
internal class VpaidCloseButton(context: Context, private val onClosable: () -> Unit, private val onClose: () -> Unit) : View(context) {

    private companion object {
        const val SIZE_DP = 60
        const val CIRCLE_RADIUS_DP = 15
        const val CROSS_HALF_DP = 5
        const val CROSS_STROKE_DP = 2
        const val BORDER_STROKE_DP = 1
        const val CIRCLE_COLOR = 0x80808080.toInt()
        const val BORDER_COLOR = 0xFF59B45C.toInt()
        const val CONTENT_DESCRIPTION = "Close ad"
    }

    /**
     * Public so the host can size the view. The drawing is centred, so the 30dp-wide circle sits
     * inside this 60dp box.
     */
    val sizePx = SIZE_DP.dpToPx(context)
    private val circleRadiusPx = CIRCLE_RADIUS_DP.dpToPx(context).toFloat()
    private val crossHalfPx = CROSS_HALF_DP.dpToPx(context).toFloat()

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = CIRCLE_COLOR }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = BORDER_COLOR
        style = Paint.Style.STROKE
        // The coerceAtLeast(1) keeps the ring at least one pixel wide, even if the dp conversion
        // yields zero.
        strokeWidth = BORDER_STROKE_DP.dpToPx(context).coerceAtLeast(1).toFloat()
    }
    private val crossPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = CROSS_STROKE_DP.dpToPx(context).toFloat()
        strokeCap = Paint.Cap.ROUND
    }

    init {
        // Starting out GONE, with no click listener, means the button cannot be seen or tapped
        // before show().
        visibility = GONE
        contentDescription = CONTENT_DESCRIPTION
    }

    fun show() {
        handleExceptions {
            // This guard keeps repeated show() calls from re-registering the listener. onClosable
            // below still fires on each call.
            if (visibility != VISIBLE) {
                visibility = VISIBLE
                setOnClickListener {
                    handleExceptions { onClose() }
                }
            }
            onClosable()
        }
    }

    fun destroy() {
        handleExceptions {
            setOnClickListener(null)
            visibility = GONE
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        canvas.drawCircle(cx, cy, circleRadiusPx, circlePaint)
        // The radius is inset by half the stroke so that the ring's outer edge meets the disc's
        // edge. For example, with a 30px radius and a 2px stroke, the ring is centred at 29px and
        // spans 28 to 30px.
        canvas.drawCircle(cx, cy, circleRadiusPx - borderPaint.strokeWidth / 2, borderPaint)
        // The two diagonals each extend crossHalfPx from the centre on both axes, so together they
        // form an X.
        canvas.drawLine(cx - crossHalfPx, cy - crossHalfPx, cx + crossHalfPx, cy + crossHalfPx, crossPaint)
        canvas.drawLine(cx - crossHalfPx, cy + crossHalfPx, cx + crossHalfPx, cy - crossHalfPx, crossPaint)
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        // The result of normal dispatch is returned unchanged after the touch is reported.
        DetectTouchUtils.viewOnTouch("com.renlarix", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (false) {
            setMeasuredDimension(0, 0)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
