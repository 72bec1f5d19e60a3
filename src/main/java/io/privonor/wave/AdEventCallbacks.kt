package io.privonor.wave

/** Hears that the event tracker took an ad event: traced with the event and the ad. */
class AdEventSuccessCallback(
   private val format: AuctionFormat,
   private val adId: String,
   private val adData: AdSnapshot?,
) : (Any?) -> Unit {
   override fun invoke(response: Any?) {
      WaveLogger.trace(LogCategory.Tracking, LogCategory.Network, "Ad event sent",
         EventState.instance to format, AdIdState.INSTANCE to adId, *(adData?.asPairs() ?: emptyArray()))
   }
}

/** Hears that an ad event failed after its tries: logged as a warning with the event and the ad. */
class AdEventFailureCallback(
   private val format: AuctionFormat,
   private val adId: String,
   private val adData: AdSnapshot?,
) : (Throwable) -> Unit {
   override fun invoke(e: Throwable) {
      WaveLogger.warn(LogCategory.Tracking, LogCategory.Network, "Ad event failed", e,
         EventState.instance to format, AdIdState.INSTANCE to adId, *(adData?.asPairs() ?: emptyArray()))
   }
}
