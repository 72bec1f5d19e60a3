package io.privonor.wave

import io.privonor.wave.ad.AdType
import java.time.Instant

/**
 * A loaded DSP ad as the show screen reads it from [LoadedAdRepository] under its id (the AdSnapshot
 * placementId): how it is shown ([viewType]), when it expires, whether it rewards the user, and its
 * creatives ([config]). [AdConfig] is a VAST ad, [MainPageInfo] a web (MRAID) one.
 */
abstract class AdInfo(
   placementId: String,
   adType: AdType,
   adUnitId: String,
   adSource: String?,
   format: AuctionInfo,
   creative: CreativeInfo,
   isVideo: Boolean,
   hasOmid: Boolean,
   @JvmField val viewType: AdViewType,
   @JvmField val expirySeconds: Int?,
   @JvmField val isRewardable: Boolean,
   @JvmField val rewardAmount: Float?,
   @JvmField val placementSettings: PlacementSettings?,
   @JvmField val config: CreativeConfig?,
) : AdSnapshot(
   placementId, adType, adUnitId, adSource, format, NetworkInfo(), ArrayList<String>(), creative, PlacementInfo(),
   LinkedHashMap<String, String>(), isVideo, null, null, null, hasOmid, null,
) {
   /** Set once the user has dismissed the ad; a dismissed ad no longer plays. */
   @JvmField var isDismissed: Boolean = false

   /** Marks the ad done once it will not be shown again (expired or its screen gone): it no longer plays. */
   open fun dispose() {
      isDismissed = true
   }
}

/** A VAST ad: its video creative and companions ([vast]) and its skip rules ([session]). */
class AdConfig(
   placementId: String,
   adType: AdType,
   adUnitId: String,
   adSource: String?,
   format: AuctionInfo,
   creative: CreativeInfo,
   hasOmid: Boolean,
   expirySeconds: Int?,
   isRewardable: Boolean,
   rewardAmount: Float?,
   placementSettings: PlacementSettings?,
   config: CreativeConfig?,
   @JvmField val vast: VastCreative?,
   @JvmField val session: SkipSession?,
) : AdInfo(
   placementId, adType, adUnitId, adSource, format, creative, false, hasOmid, AdViewType.VAST, expirySeconds,
   isRewardable, rewardAmount, placementSettings, config,
), AdUnitData {
   /** The HTML end card: the first companion with a page. */
   override val htmlAsset: HtmlRefreshHandler? get() = vast?.companions?.firstNotNullOfOrNull { it.page?.adRequest }

   /** The parsed VAST ad (impression and click tracking URLs), set when the ad unit is built from it. */
   lateinit var vastAd: VastAd
}

/**
 * A web (MRAID) ad, whose main page ([mainPage], its container built at load) is shown in a WebView;
 * [adConfig] holds its close button settings.
 */
open class MainPageInfo(
   placementId: String,
   adType: AdType,
   adUnitId: String,
   adSource: String?,
   format: AuctionInfo,
   creative: CreativeInfo,
   hasOmid: Boolean,
   expirySeconds: Int?,
   isRewardable: Boolean,
   rewardAmount: Float?,
   placementSettings: PlacementSettings?,
   config: CreativeConfig?,
   @JvmField val adConfig: AdDisplayConfig? = null,
   @JvmField val mainPage: AdContainer? = null,
) : AdInfo(
   placementId, adType, adUnitId, adSource, format, creative, false, hasOmid, AdViewType.MRAID, expirySeconds,
   isRewardable, rewardAmount, placementSettings, config,
)

/** The placement's show settings: whether a click on the creative counts as the reward click. */
class PlacementSettings(@JvmField val autoClick: Boolean)

/** The creatives of an ad: the main one ([configItem]); a [Section] also has an install prompt. */
open class CreativeConfig(@JvmField val configItem: MainCreative?)

/** Creatives with an install prompt page ([retry]) after the main one. */
class Section(configItem: MainCreative?, @JvmField val retry: InstallPromptPage?) : CreativeConfig(configItem)

/** The install prompt page: its cached HTML ([page]) and the query its file URL is opened with. */
class InstallPromptPage(@JvmField val page: AdResource, @JvmField val queryString: String) {
   val localPath: String? get() = page.localPath

   fun isReady(): Boolean = page.isAvailableLocally()
}

/** The main creative: whether it rewards, when it may be closed, and its click popup. */
class MainCreative(
   @JvmField val isRewardable: Boolean,
   @JvmField val detail: CloseDetail?,
   @JvmField val reportConfig: PopupConfig?,
)

/** After how many ms the main creative may be closed (or rewards). */
class CloseDetail(@JvmField val delayMillis: Long?)

/** The click popup over the video: background colour ([url]), text colour ([title]), text ([enabled]). */
class PopupConfig(@JvmField val url: String?, @JvmField val title: String?, @JvmField val enabled: String?)

/** The VAST creative: its media file and its companion (end card) creatives. */
class VastCreative(@JvmField val media: MediaAsset?, @JvmField val companions: List<CompanionCreative>?)

/** The video of a creative ([resource], its media file) and the URL a tap on it opens ([url], the ClickThrough). */
class MediaAsset(@JvmField val url: String?, @JvmField val resource: VideoResource? = null)

/** A companion creative of [dimensions]; [name] is its click-through URL, [page] its HTML page (end card). */
class CompanionCreative(@JvmField val dimensions: Size, @JvmField val name: String?, @JvmField val page: AdContainer? = null)

/**
 * The skip rules of a VAST ad: whether the close timer runs ([enabled]), until when skipping is
 * blocked ([skipBlockedUntil]), and whether the ad URL still plays when it is not.
 */
class SkipSession(
   @JvmField val enabled: Boolean,
   @JvmField val skipBlockedUntil: SkipDeadline?,
   @JvmField val isAdUrlPlayable: Boolean,
)

/** A moment given as epoch milliseconds. */
class SkipDeadline(@JvmField val epochMillis: Long) {
   fun elapsed(): Instant = Instant.ofEpochMilli(epochMillis)
}

/** The ads the DSP side has loaded and not yet shown, by ad id. */
class LoadedAdRepository {
   @JvmField val ads: MutableMap<String, AdInfo> = java.util.concurrent.ConcurrentHashMap()
}
