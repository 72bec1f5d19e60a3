package io.privonor.wave

/**
 * Fires on the scheduler when the page's time to load is up: on the main thread, a page that is
 * still loading ends with a timeout outcome.
 */
class DelayedTask(private val controller: WebAdController) : () -> Unit {
   override fun invoke() {
      MainThreadPoster.post {
         if (controller.state is ReadyState && !controller.animator.done) {
            controller.setResult(ErrorPageContent("Timeout after ${controller.activeTimer} ms"))
         }
      }
   }
}
