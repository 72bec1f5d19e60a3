/*
 * Base FrameLayout for ad views: it wraps an AdContentLayout that fills the view, ties window
 * attach and detach to the ad instance's lifecycle entries, and resizes the content's children
 * when the measure specs change. Subclasses supply playback, sound, visibility and viewability
 * behaviour through the abstract methods. On attach, entries not yet attached are marked and
 * resumable targets resumed, then onVisible runs; detach reverses this and ends with onHidden.
 * Errors while resizing are logged at FATAL instead of being thrown out of onMeasure.
 */
package com.elvovia.ad.internal.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.widget.FrameLayout
import com.elvovia.ad.internal.AppState
import com.elvovia.ad.internal.context.AdContext
import com.elvovia.ad.internal.hub.ad_instance.AdInstance
import com.elvovia.ad.internal.logger.LogEvent
import com.elvovia.ad.internal.media_config.LogLevel
import com.elvovia.ad.internal.viewability.ViewabilityRates
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

internal abstract class AbstractAdView(
    context: Context,
    val adContext: AdContext,
    val applicationState: AppState,
    val adInstance: AdInstance
) : FrameLayout(context) {

    val viewContext: Context = context

    /**
     * The only child this class adds; onMeasure resizes its children to the view's measured size.
     */
    private val contentView: AdContentLayout

    /**
     * Starts at NO_SIZE, which equals a spec of 0 (UNSPECIFIED mode, size 0), so a first pass with
     * that exact spec does not resize the children.
     */
    var lastWidthMeasureSpec = NO_SIZE

    var lastHeightMeasureSpec = NO_SIZE

    abstract fun setSoundEnabled(enabled: Boolean)

    abstract fun onVisible()
    abstract fun onHidden()

    abstract fun isReady(): Boolean
    abstract fun getCurrentPositionMs(): Int

    abstract fun pause()

    abstract fun resume()

    protected abstract fun setViewabilityListener(rates: ViewabilityRates)

    init {
        val mainLooperHandler = Handler(Looper.getMainLooper())
        // the content width and height will be set properly after the view is measured
        val contentLayoutParams =
            LayoutParams(
                NO_SIZE,
                NO_SIZE)
        contentView =
            AdContentLayout(
                context,
                contentLayoutParams)
        val adParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(contentView, adParams)
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean
    {
                    DetectTouchUtils.viewOnTouch("com.elvovia.ad",this,me)
                return super.dispatchTouchEvent(me)
            }

     final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The isAttached flag makes attach idempotent per entry: an entry already marked attached
        // is skipped, so repeated attach events resume each resumable target only once.
        for (le in adInstance.lifecycleEntries) {
            if (le.isAttached) {
                continue
            }
            le.isAttached = true
            if (le.resumable) {
                le.target.resume()
            }
        }

        onVisible()
    }

     final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        for (le in adInstance.lifecycleEntries) {
            // pausable is read before isAttached is cleared, so only resumable entries that this
            // pass moves from attached to detached are paused.
            val pausable = le.isAttached && le.resumable
            if (!le.isAttached) {
                continue
            }
            le.isAttached = false
            if (pausable) {
                le.target.pause()
            }
        }
        onHidden()
    }

     final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            // Comparing both specs skips the child resize on repeated passes with the same
            // constraints; an exact 300 by 250 spec measured twice resizes the children only the
            // first time.
            if (lastWidthMeasureSpec != widthMeasureSpec || lastHeightMeasureSpec != heightMeasureSpec) {
                lastWidthMeasureSpec = widthMeasureSpec
                lastHeightMeasureSpec = heightMeasureSpec
                // set the content view size so that the dimension is the same as the view display
                // size
                val width = MeasureSpec.getSize(widthMeasureSpec)
                val height = MeasureSpec.getSize(heightMeasureSpec)
                val params = LayoutParams(width, height)
                // The size is stored on the content layout as well as applied to each existing
                // child.
                contentView.childLayoutParams = params
                val childCount = contentView.childCount
                for (i in 0 until childCount) {
                    contentView.getChildAt(i).layoutParams = params
                }
            }
        } catch (e: Throwable) {
            adInstance.log(LogEvent(level = LogLevel.FATAL, message = Log.getStackTraceString(e)))
        }
        // super.onMeasure runs even after a caught error, so the view still gets a measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        const val NO_SIZE = 0
    }
}
