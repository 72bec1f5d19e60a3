/*
 * Checks that a CountDownView set to the REWARD timer writes the whole seconds left into its
 * reward progress text.
 */
package io.privonor.wave.dsp.domain.fullscreen.show.ui.adview.widget

import android.widget.TextView
import io.privonor.wave.ButtonTimer
import io.privonor.wave.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CountDownViewTest {
    @Test
    fun rewardTimerShowsTheSecondsLeftInItsLayoutsText() {
        val view = CountDownView(RuntimeEnvironment.getApplication())
        view.setTimer(ButtonTimer.REWARD)
        // A progress of 3200 out of 5000 leaves 1800 ms, which is shown as 2 seconds.
        CountDownView.updateProgress(view, 3200, 5000)
        val text = view.findViewById<TextView>(R.id.reward_progress_text)!!
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.privonor_ads_rv_progress_text, 2), text.text.toString())
    }
}
