package io.privonor.wave

/**
 * The hooks run on a shown DSP ad's events, on the calling thread, before its listener is told:
 * each gets the ad with its video's played and cached flags.
 */
class AdRequest2 {
   @JvmField val shownListeners = ArrayList<(AdWrapper) -> Unit>()
   @JvmField val clickListeners = ArrayList<(AdWrapper) -> Unit>()
   @JvmField val closedListeners = ArrayList<(AdWrapper) -> Unit>()

   /** Run when the user earns a rewarded ad's reward. */
   @JvmField val listeners = ArrayList<(AdWrapper) -> Unit>()
}

/** A show of the ad under [adId] (the token it is cached under) for [adUnitId] has started at [timeMs]. */
class AdShowStartEvent(
   @JvmField val adId: String,
   @JvmField val adUnitId: String,
   @JvmField val timeMs: Long,
)
