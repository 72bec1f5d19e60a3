package io.privonor.wave

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [condition] holds, checking every 10 ms at most [tries] times. */
fun waitFor(tries: Int = 500, condition: () -> Boolean) {
   repeat(tries) {
      shadowOf(Looper.getMainLooper()).idle()
      if (condition()) return
      Thread.sleep(10)
   }
   throw AssertionError("timed out")
}
