package io.privonor.wave

/** Hears a sent event tracker call's (empty) answer: traced only. */
object NotifyResultCallback : (Any?) -> Unit {
   override fun invoke(response: Any?) {
      WaveLogger.trace(LogCategory.Tracking, LogCategory.Network, "Wave event sent")
   }
}

/** Hears a failed event tracker call after its tries: logged as a warning. */
object ErrorCallback : (Throwable) -> Unit {
   override fun invoke(e: Throwable) {
      WaveLogger.warn(LogCategory.Tracking, LogCategory.Network, "Wave event failed", e)
   }
}
