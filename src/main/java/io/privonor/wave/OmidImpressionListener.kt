package io.privonor.wave

/**
 * The shown ad's events as the OM SDK hears them: on a creative's IMPRESSION, the session started
 * for it ([OmidSessionManager.startSession], keyed "placementId_displayType") sends its loaded and
 * impression events.
 */
class OmidImpressionListener(private val manager: OmidSessionManager) : (ShownAdEvent) -> Unit {
   override fun invoke(event: ShownAdEvent) {
      if (event.type != AdEventType.IMPRESSION) return
      when (event.creative) {
         AdEventType.MAIN, AdEventType.COMPANION, AdEventType.INSTALL_PROMPT -> Unit
         else -> return
      }
      val key = event.ad.placementId + "_" + OmidSessionManager.toDisplayType(event).name
      val events = ((manager.sessionMap.value as Map<*, *>)[key] as? OmidSessionHolder)?.adEvents ?: return
      events.loaded()
      events.impressionOccurred()
   }
}
