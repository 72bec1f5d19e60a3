/*
 * Follows one touch stream to classify it as a tap or drag, and keeps the last finished gesture
 * with its event time. onTouchEvent must receive events in order. recentGesture reports an ongoing
 * touch or the last finished one, and consumeClickthrough rate-limits clickthroughs until the next
 * touch-down resets it.
 */
package com.renlarix.sdk

import android.os.SystemClock
import android.view.MotionEvent
import kotlin.math.hypot

internal class TouchGestureTracker(private val touchSlop: Int) {

    companion object {
        const val HELD_GESTURE_WINDOW_MS = 3_000L
    }

    private var touchInProgress = false
    private var dragged = false
    private var downX = 0f
    private var downY = 0f
    private var downTimestamp = 0L
    private var lastGesture = TouchGesture.NONE
    private var lastGestureTimestamp = 0L
    private var lastClickthroughTimestamp = 0L

    fun onTouchEvent(ev: MotionEvent) {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                dragged = false
                touchInProgress = true
                downTimestamp = ev.eventTime
                lastClickthroughTimestamp = 0L
            }
            // A second finger marks the touch as a drag, so multi-touch is never reported as a
            // tap.
            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_POINTER_UP -> {
                dragged = true
            }
            MotionEvent.ACTION_MOVE -> {
                trackMovement(ev)
            }
            MotionEvent.ACTION_UP -> {
                trackMovement(ev)
                touchInProgress = false
                val gesture = if (dragged) TouchGesture.DRAG else TouchGesture.TAP
                finishGesture(gesture, ev.eventTime)
            }
            // A cancelled touch is always recorded as a drag.
            MotionEvent.ACTION_CANCEL -> {
                touchInProgress = false
                finishGesture(TouchGesture.DRAG, ev.eventTime)
            }
        }
    }

    /**
     * Example: a finger held for 2 s without moving past touchSlop reports TAP. After 3 s of
     * holding, this falls back to the last finished gesture if it lies within completedWindowMs,
     * otherwise NONE.
     */
    fun recentGesture(completedWindowMs: Long): TouchGesture = when {
        touchInProgress && isWithinWindow(downTimestamp, HELD_GESTURE_WINDOW_MS) -> {
            if (dragged) TouchGesture.DRAG else TouchGesture.TAP
        }
        isWithinWindow(lastGestureTimestamp, completedWindowMs) -> lastGesture
        else -> TouchGesture.NONE
    }

    /**
     * Allows at most one clickthrough per windowMs. For example, with a window of 1000 ms, a
     * second call 400 ms later returns false.
     */
    fun consumeClickthrough(windowMs: Long): Boolean {
        if (isWithinWindow(lastClickthroughTimestamp, windowMs)) {
            return false
        }
        lastClickthroughTimestamp = SystemClock.uptimeMillis()
        return true
    }

    private fun trackMovement(ev: MotionEvent) {
        val distance = hypot((ev.x - downX).toDouble(), (ev.y - downY).toDouble()).toFloat()
        if (distance > touchSlop) {
            dragged = true
        }
    }

    private fun finishGesture(gesture: TouchGesture, eventTime: Long) {
        lastGesture = gesture
        lastGestureTimestamp = eventTime
    }

    /**
     * Uses uptimeMillis, the same clock that MotionEvent event times use.
     */
    private fun isWithinWindow(timestamp: Long, windowMs: Long): Boolean =
        SystemClock.uptimeMillis() - timestamp <= windowMs
}
