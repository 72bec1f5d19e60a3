package io.privonor.wave

import android.view.View

/**
 * Starts a measurement session on the main thread, for native display types that are posted
 * there.
 */
class StartSessionTask(
   private val manager: OmidSessionManager,
   private val sessionId: String,
   private val displayType: AdDisplayType,
   private val view: View,
   private val verificationScripts: List<VastVerificationScript>,
   private val obstructions: List<ObstructionEntry>,
) : () -> Unit {
   override fun invoke() {
      manager.startSession(sessionId, displayType, view, null, verificationScripts, obstructions)
   }
}
