/*
 * Drives CountdownView on Robolectric's main looper with simulated time. It checks that cancelled
 * ticks never finish, that start resumes and finishes after the remaining time, and that
 * onFinished fires once.
 */
package io.bidmachine.rendering.internal.view

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CountdownViewTest {

    @Test
    fun ticksDownOnTheSchedulerAndReportsTheEndOnce() {
        var finished = 0
        val view = CountdownView(RuntimeEnvironment.getApplication())
        view.listener = object : CountdownView.TimerListener {
            override fun onFinished() {
                finished++
            }
        }
        val looper = shadowOf(Looper.getMainLooper())
        view.setDurationMs(3000)
        view.restart()
        looper.idleFor(Duration.ofMillis(1500))
        // Cancelled at 1500 of 3000 ms; five more seconds pass without a finish, so cancelling
        // stops the pending ticks.
        view.cancelTicks()
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(0, finished)

        // start continues from the remaining 1500 ms. At 1400 ms the timer has not finished, and
        // 200 more passes the mark, so the end falls between 1400 and 1600 ms after start.
        view.start()
        looper.idleFor(Duration.ofMillis(1400))
        assertEquals(0, finished)
        looper.idleFor(Duration.ofMillis(200))
        assertEquals(1, finished)
        // Further time brings no second call.
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(1, finished)
    }
}
