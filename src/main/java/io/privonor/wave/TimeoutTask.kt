package io.privonor.wave

import java.util.concurrent.TimeoutException

/**
 * Fires on the scheduler when the container's time to show is up: on the main thread, a
 * container whose page has not finished loading fails with a timeout and is torn down.
 */
class TimeoutTask(private val container: AdContainer) : () -> Unit {
   override fun invoke() {
      MainThreadPoster.post {
         val state = container.state
         if (container.callback != null && state !is PendingState && !container.scheduler.value.done) {
            val error = MraidError(TimeoutException("Web ad did not load within ${container.timeoutMillis} ms"), 0)
            container.state = PendingState(error)
            container.callback?.onFailure(error)
            container.destroy()
         }
      }
   }
}
