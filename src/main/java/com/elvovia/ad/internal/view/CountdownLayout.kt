/*
 * Countdown badge that stacks a ProgressRingView filling the layout under a centered single-line
 * TextView showing whole seconds left. updateState, called as a LayoutUpdateListener, picks a text
 * scale from the total duration, writes the remaining seconds and progress, and redraws both
 * views. onSizeChanged reapplies the text size so it follows the current height. Text sizing
 * errors are logged at FATAL rather than thrown.
 */
package com.elvovia.ad.internal.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutColors
import com.elvovia.ad.internal.hub.ad_instance.AdInstance
import com.elvovia.ad.internal.layouter.LayoutState
import com.elvovia.ad.internal.layouter.LayoutUpdateListener
import com.elvovia.ad.internal.logger.LogEvent
import com.elvovia.ad.internal.media_config.LogLevel
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

@SuppressLint("ClickableViewAccessibility", "ViewConstructor")
internal class CountdownLayout(
    context: Context,
    customLayoutColors: CustomLayoutColors,
    private val adInstance: AdInstance
) : FrameLayout(context), LayoutUpdateListener {

    /**
     * Fraction of the view height used as the text size in pixels; it shrinks for longer
     * durations, since 100 s or more needs three digits.
     */
    private var textScale: Float
    private val progressView: ProgressRingView
    private val countdownText: TextView

    init {
        // progress view
        progressView = ProgressRingView(context, customLayoutColors, adInstance)
        addView(progressView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // countdown text
        countdownText = TextView(context)
        addView(
            countdownText,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
        // Height is still 0 during construction, so this first size is 0 px; onSizeChanged sets
        // the real size once the view is laid out.
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.8f)
        countdownText.setTextColor(ColorParser.parse(customLayoutColors.textColor))
        countdownText.setSingleLine(true)
        textScale = 0.65f
    }

    private fun updateTextSize() {
        try {
            // Example: a 120 px tall layout with textScale 0.65 gets 78 px text.
            countdownText.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * textScale)
        } catch (e: Throwable) {
            adInstance.log(LogEvent(level = LogLevel.FATAL, message = Log.getStackTraceString(e)))
        }
    }

    final override fun updateState(state: LayoutState) {
        // A durationMs of 0 or less keeps the previous scale. Otherwise 100 s or more gives 0.5,
        // 10 s up to 100 s gives 0.65, and under 10 s gives 0.8; 30_000 ms gives 0.65.
        if (state.durationMs > 0) {
            textScale = if (state.durationMs >= 100_000) {
                0.5f
            } else if (state.durationMs >= 10_000) {
                0.65f
            } else {
                0.8f
            }
            updateTextSize()
        }
        // Integer division truncates, so 4_999 ms shows 4 and anything under 1_000 ms shows 0.
        countdownText.text = "${(state.remainingMs / 1000)}"
        // Progress is set on the ring directly rather than through its updateState, then both
        // views are invalidated.
        progressView.progress = state.progress
        progressView.invalidate()
        this.invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateTextSize()
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean
    {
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
