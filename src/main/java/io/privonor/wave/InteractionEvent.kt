package io.privonor.wave

/**
 * Something that happened to the ad screen other than a plain [AdEventType] mark (an interruption,
 * a creative that failed), as AdShowViewModel.dispatchEvent hands it to the tracker under [eventType].
 */
interface InteractionEvent {
   val eventType: AdEventType
}

/**
 * What interrupted the ad (the app went to the background, the store overlay or the info sheet
 * opened, the popup button was pressed); the screen pauses until it is over.
 */
enum class UserInteractionEvent : InteractionEvent {
   BACKGROUND,
   PRODUCT_OVERLAY,
   INFO_POPUP,
   POPUP_BUTTON;

   override val eventType: AdEventType
      get() = AdEventType.PAUSE
}

/** A creative that could not be shown, with the reason. */
class CreativeFailedEvent(val message: String) : InteractionEvent {
   override val eventType: AdEventType
      get() = AdEventType.CREATIVE_SHOW_ERROR
}
