/*
 * Draws a circular countdown: a filled background disc, a stroked arc for the remaining share of
 * time, and the whole seconds left as centred text. A TickRunnable is posted on the UI thread
 * every 16 ms. On each run it has ProgressTimer add the real time since its last stamp, then
 * passes the elapsed percent and the remaining seconds to setProgress, which redraws the view.
 * start does nothing until restart has set running, and setDurationMs sets the timer length. Once
 * elapsed time reaches the duration, the listener's onFinished fires at most once per restart.
 */
package io.bidmachine.rendering.internal.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import io.bidmachine.rendering.internal.AppearanceApplicable
import io.bidmachine.rendering.internal.DefaultColors
import io.bidmachine.rendering.internal.SafeRunnable
import io.bidmachine.rendering.model.AppearanceParams
import io.bidmachine.util.UiUtils
import io.bidmachine.util.dpToPx
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.min

internal class CountdownView(context: Context) : View(context), AppearanceApplicable {

    internal val backgroundArcPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = DefaultColors.BACKGROUND
        style = Paint.Style.FILL
    }

    internal val mainArcPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = DefaultColors.FOREGROUND
        style = Paint.Style.STROKE
    }

    internal val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = DefaultColors.FOREGROUND
        style = Paint.Style.FILL
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
    }

    private val intervalMs = 16L
    private val arcBounds = RectF()
    private val strokeBounds = RectF()
    private val timer = ProgressTimer()
    private val finishedNotified = AtomicBoolean(false)
    private val running = AtomicBoolean(false)

    private var progressPercent = 100f
    private var centerX = 0f
    private var centerY = 0f
    private var strokeWidth = 0f
    private var secondsLeft = 0
    /**
     * A value of -1 gives a negative sweep in drawArcs, so the arc runs counter-clockwise.
     */
    private var direction: Byte = -1
    private var pauseWhenHidden = false
    private var tickRunnable: Runnable? = null
    var listener: TimerListener? = null

    init {
        setup(context)
    }

    private fun drawArcs(canvas: Canvas) {
        // The sweep is the remaining share of a full turn, signed by direction, starting at 270°
        // (the top). At 25% elapsed it is -1 * (360 - 90) = -270°.
        val toDegrees = direction * (360f - (progressPercent * 360f * 0.01f))
        canvas.drawArc(arcBounds, 0f, 360f, false, backgroundArcPaint)
        canvas.drawArc(strokeBounds, 270f, toDegrees, false, mainArcPaint)
    }

    private fun drawLabel(canvas: Canvas) {
        // Subtracting the average of descent and ascent (ascent is negative) from centerY centres
        // the glyphs vertically on the circle.
        canvas.drawText(
            "$secondsLeft",
            centerX,
            centerY - ((textPaint.descent() + textPaint.ascent()) / 2),
            textPaint
        )
    }

    private fun setup(context: Context) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // These centre values are provisional, because updateLayout overwrites them from the arc
        // bounds once the view has a size.
        centerX = context.dpToPx(54f)
        centerY = context.dpToPx(54f)
        strokeWidth = context.dpToPx(3f)
        mainArcPaint.strokeWidth = strokeWidth
        updateLayout()
    }

    /**
     * Updates arc geometry and centre text size.
     */
    fun updateLayout() {
        // The drawing area is the largest square that fits inside the padding, centred in the
        // view. For example, a 120x100 view with no padding gives dimension 100, left 10 and top
        // 0.
        val availableWidth = width - (paddingLeft + paddingRight)
        val availableHeight = height - (paddingTop + paddingBottom)
        val dimension = availableWidth.coerceAtMost(availableHeight)
        val centeredLeft = (width - dimension) / 2.0f
        val centeredTop = (height - dimension) / 2.0f

        arcBounds.set(centeredLeft, centeredTop, centeredLeft + dimension, centeredTop + dimension)
        centerX = arcBounds.centerX()
        centerY = arcBounds.centerY()

        // Inset by half stroke width so the outline is fully rendered inside the view.
        val inset = strokeWidth / 2f
        strokeBounds.set(
            arcBounds.left + inset,
            arcBounds.top + inset,
            arcBounds.right - inset,
            arcBounds.bottom - inset,
        )
        textPaint.textSize = computeTextSize(arcBounds, true)
    }

    fun computeTextSize(rect: RectF, shrinkBounds: Boolean): Float {
        val realWidth = if (shrinkBounds) {
            rect.width() - strokeWidth * 2
        } else {
            rect.width()
        }
        // cos 45° times the diameter is the side of the square inscribed in the circle, with a 10%
        // margin. For a 100 px arc with a 3 px stroke: (100 - 6) * 0.707 * 0.9 ≈ 59.8.
        return realWidth * (cos(Math.PI / 4)).toFloat() * 0.9f
    }

    override fun applyAppearance(appearanceParams: AppearanceParams) {
        appearanceParams.fontStyleType?.let {
            textPaint.typeface = Typeface.create(Typeface.DEFAULT, it.typeface)
        }
        appearanceParams.fillColor?.let {
            backgroundArcPaint.color = it.toInt()
        }
        appearanceParams.getStrokeWidthPx(context)?.let {
            // The stroke width is truncated to whole pixels.
            strokeWidth = it.toInt().toFloat()
            mainArcPaint.strokeWidth = strokeWidth
        }
        appearanceParams.strokeColor?.let {
            mainArcPaint.color = it.toInt()
        }
        // Re-running updateLayout recomputes the stroke inset and text size for the new stroke
        // width.
        updateLayout()
    }

    fun setProgress(percent: Float, seconds: Int) {
        // Out-of-range input is clamped, so the sweep in drawArcs stays within one turn.
        progressPercent = percent.coerceIn(0f, 100f)
        secondsLeft = seconds
        postInvalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("io.bidmachine", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn while secondsLeft is 0, which covers both the state before the first
        // tick and the state after the countdown ends.
        if (width == 0 || height == 0 || secondsLeft == 0) {
            return
        }
        drawArcs(canvas)
        drawLabel(canvas)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        updateLayout()
    }

    fun start() {
        // Cancelling first means repeated calls never leave two tick loops posted. The pause it
        // performs is undone by resume, which re-stamps so that idle time is not counted.
        cancelTicks()
        if (!running.get() || finishedNotified.get()) {
            return
        }
        timer.resume()
        val runnable = TickRunnable()
        tickRunnable = runnable
        UiUtils.onUiThread(runnable, intervalMs)
    }

    fun setDurationMs(durationMs: Long) {
        timer.setDuration(durationMs)
    }

    private inner class TickRunnable : SafeRunnable {
        override fun onRun() {
            // While the view is hidden and pauseWhenHidden is set, only the stamp is refreshed:
            // hidden time is skipped and progress is not updated.
            val now = pauseWhenHidden && !isShown
            if (now) {
                timer.updateStamp()
            } else {
                timer.accumulate()
            }

            val total = timer.getDuration()
            val elapsed = timer.getElapsed()
            if (!now) {
                val remainingSeconds =
                    ceil((total - elapsed).toDouble() / 1000).toInt()
                val pct = ((elapsed * 100f) / total.toFloat())
                setProgress(pct, remainingSeconds)
            }
            if (timer.isFinished()) {
                notifyFinished()
                return
            }
            // The runnable reposts itself, so tickRunnable still refers to the posted instance and
            // cancelTicks can remove it.
            UiUtils.onUiThread(this, intervalMs)
        }
    }

    fun restart() {
        running.set(true)
        // Clearing this flag lets notifyFinished report again after a restart.
        finishedNotified.set(false)
        timer.reset()
        start()
    }

    private fun notifyFinished() {
        // compareAndSet ensures that only the first finishing tick notifies the listener.
        if (running.get() && finishedNotified.compareAndSet(false, true)) {
            listener?.onFinished()
        }
    }

    fun release() {
        cancelTicks()
        listener = null
    }

    fun cancelTicks() {
        timer.pause()
        tickRunnable?.let { UiUtils.cancelOnUiThread(it) }
        tickRunnable = null
    }

    internal interface TimerListener {
        fun onFinished()
    }

    /**
     * Tracks elapsed time by adding SystemClock.elapsedRealtime deltas, but only while running,
     * and caps the total at the duration. now is open so the clock source can be overridden.
     */
    open internal class ProgressTimer {
        private var running = false
        private var durationMs = 0L
        private var elapsedMs = 0L
        private var lastStampMs = 0L

        fun setDuration(duration: Long) {
            durationMs = duration
            // Changing the duration also restarts elapsed time from zero.
            reset()
        }

        fun getDuration(): Long = durationMs
        fun getElapsed(): Long = elapsedMs
        fun isFinished(): Boolean = elapsedMs >= durationMs

        fun pause() {
            running = false
        }

        fun reset() {
            elapsedMs = 0L
            lastStampMs = now()
        }

        fun resume() {
            running = true
            lastStampMs = now()
        }

        fun updateStamp() {
            lastStampMs = now()
        }

        fun accumulate() {
            if (!running) return
            val now = now()
            val delta = now - lastStampMs
            // Elapsed time is capped at the duration. With a duration of 5000, elapsed 4990 and a
            // delta of 16, the result is 5000, so isFinished becomes true.
            elapsedMs = min(durationMs, elapsedMs + delta)
            lastStampMs = now
        }

        open fun now(): Long = SystemClock.elapsedRealtime()
    }
}
