/*
 * Tests the touch tracker, which sorts the latest touch sequence into a tap or a drag against a
 * slop of 10. It answers queries over a trailing window on the uptime clock, which later()
 * advances by idling the main looper.
 */
package com.renlarix.sdk

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TouchGestureTrackerTest {
    private val tracker = TouchGestureTracker(touchSlop = 10)

    // The clock starts near zero under Robolectric; move it past the windows so "never" is outside them.
    @Before
    fun advanceClock() = shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS)

    private fun touch(action: Int, x: Float) {
        val now = SystemClock.uptimeMillis()
        tracker.onTouchEvent(MotionEvent.obtain(now, now, action, x, 0f, 0))
    }

    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

    @Test
    fun classifiesTapsDragsAndCancelsWithinTheirWindow() {
        assertEquals(TouchGesture.NONE, tracker.recentGesture(1_000))
        touch(MotionEvent.ACTION_DOWN, 0f)
        // A move of 5 stays within the slop of 10, so the touch reads as a tap even before its up.
        touch(MotionEvent.ACTION_MOVE, 5f)
        assertEquals(TouchGesture.TAP, tracker.recentGesture(1_000))
        touch(MotionEvent.ACTION_UP, 5f)
        assertEquals(TouchGesture.TAP, tracker.recentGesture(1_000))
        later(1_500)
        assertEquals(TouchGesture.NONE, tracker.recentGesture(1_000))

        touch(MotionEvent.ACTION_DOWN, 0f)
        // A move of 50 passes the slop, and the drag holds even though the up returns to x 0.
        touch(MotionEvent.ACTION_MOVE, 50f)
        touch(MotionEvent.ACTION_UP, 0f)
        assertEquals(TouchGesture.DRAG, tracker.recentGesture(1_000))

        touch(MotionEvent.ACTION_DOWN, 0f)
        touch(MotionEvent.ACTION_CANCEL, 0f)
        // A down followed by a cancel is reported as DRAG, not TAP.
        assertEquals(TouchGesture.DRAG, tracker.recentGesture(1_000))
    }

    @Test
    fun clickthroughIsConsumedOncePerWindowOrTouch() {
        // One consume per window: a second call in the same window fails, while a call after 1 500
        // ms succeeds, and a new down re-arms it at once.
        assertTrue(tracker.consumeClickthrough(1_000))
        assertFalse(tracker.consumeClickthrough(1_000))
        later(1_500)
        assertTrue(tracker.consumeClickthrough(1_000))
        touch(MotionEvent.ACTION_DOWN, 0f)
        assertTrue(tracker.consumeClickthrough(1_000))
    }
}
