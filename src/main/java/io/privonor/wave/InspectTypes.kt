package io.privonor.wave

/** An ad unit whose creative [InspectEventSender] reports: a web ad ([TimedAdUnit]) or a VAST one ([RewardedAdUnit]). */
sealed interface AdUnitData {
   /** The HTML page of the creative (a web ad's main page, a VAST ad's HTML end card), if it has one. */
   val htmlAsset: HtmlRefreshHandler?
}

/** A VAST ad unit, as the inspect event names it. */
typealias RewardedAdUnit = AdConfig

/** The asset URLs an inspect event reports. */
class EventIds(@JvmField val videoUrl: String?, @JvmField val imageUrl: String?, @JvmField val htmlUrl: String?)

/** A shown VAST ad's event with the video it played. */
open class ShownVideoAdEvent(
   type: AdEventType,
   ad: AdSnapshot,
   creative: AdEventType?,
   state: AdState,
   @JvmField val videoAsset: VideoResource?,
) : ShownAdEvent(type, ad, creative, state)

/** The inspect service took the event. */
class InspectCallback(private val event: ShownAdEvent) : () -> Unit {
   override fun invoke() {
      WaveLogger.trace(LogCategory.Iect, LogCategory.Network, "Iect event sent", *event.ad.asPairs())
   }
}

/** The inspect event could not be sent. */
class FailureCallback(private val event: ShownAdEvent) : (Throwable) -> Unit {
   override fun invoke(e: Throwable) {
      WaveLogger.warn(LogCategory.Iect, LogCategory.Network, "Iect event failed", e, *event.ad.asPairs())
   }
}

/** The asset type a URL's file extension names, else [fallback]. */
object AssetTypeResolver {
   @JvmStatic
   fun resolve(url: String, fallback: AssetType): AssetType =
      when (url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "").lowercase()) {
         "mp4" -> AssetType.MP4
         "webp" -> AssetType.WEBP
         "png" -> AssetType.PNG
         "jpg", "jpeg" -> AssetType.JPG
         "gif" -> AssetType.GIF
         "html", "htm" -> AssetType.HTML
         "zip" -> AssetType.ZIP
         else -> fallback
      }
}
