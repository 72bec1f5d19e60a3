package io.privonor.wave

import io.privonor.wave.ad.AdType

/**
 * The parts [AdRequestDispatcher] builds an ad with: the handlers that store a built ad unit or
 * report a failure to the load's [AdCallback], and the MRAID and VAST steps between them.
 */

/** Stores a built ad unit in the dispatcher's repository under its id, then tells [callback] it loaded. */
class AdUnitLoadedHandler(private val dispatcher: AdRequestDispatcher, private val callback: AdCallback) : (AdInfo) -> Unit {
    override fun invoke(adUnit: AdInfo) {
        dispatcher.bridge.ads[adUnit.placementId] = adUnit
        callback.onLoaded()
    }
}

/** Tells [callback] a load failed; any other throwable is wrapped in an [AdLoadError]. */
class AdLoadErrorHandler(private val callback: AdCallback) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        callback.onError(error as? AdLoadError ?: AdLoadError(error.message.orEmpty(), error))
    }
}

/**
 * On the main thread: starts the MRAID [container]'s main page, which caches its HTML; the page's
 * WebView is built once the show screen puts the container in its LoadingState.
 */
class AdContainerTask(
    private val dispatcher: AdRequestDispatcher,
    private val placementId: String,
    private val container: AdContainer,
) : () -> Unit {
    override fun invoke() = LoadMainPageTask(container).invoke()
}

/** Turns a parsed VAST ad into the VAST ad unit ([AdConfig]) of [config] and hands it to [adUnitCallback]. */
class VastParsedHandler(
    @JvmField val videoConfig: VideoConfig,
    private val adUnitCallback: AdUnitLoadedHandler,
    private val config: NetworkConfig,
    private val placementId: String,
    private val dispatcher: AdRequestDispatcher,
) : (VastAd) -> Unit {
    override fun invoke(ad: VastAd) {
        val adType = AdUtils.toAdType(config)
        // the portrait video, else the landscape one; the show screen plays its media file URL (resourceUrl)
        // and a tap on it opens the ad's ClickThrough
        val media = ad.mediaFileRefs.first ?: ad.mediaFileRefs.second
        // the end cards: an HTML one gets its page (a container the show screen loads after the video)
        val companions = listOfNotNull(ad.adCreative.first, ad.adCreative.second).mapNotNull { endCard ->
            when (endCard) {
                is HtmlCompanionAd -> CompanionCreative(endCard.size, endCard.clickThrough, AdContainer(
                    dispatcher.context, placementId, AdViewType.VAST, endCard.htmlAsset, dispatcher.sdkConfig.getScreenSize(),
                    config.getDurationMillis() ?: 3000L, config.getAnalyticsParams(),
                ))
                is AdDataExtended -> CompanionCreative(endCard.size, endCard.clickThrough)
                else -> null
            }
        }
        adUnitCallback(
            AdConfig(
                placementId, adType, config.deviceInfo.token, config.sdkInfo.settings.name,
                AuctionInfo(config.sdkInfo.placementId), CreativeInfo(config.getCampaignId(), config.getCreativeId()),
                AdUtils.hasOmid(config), null, adType == AdType.VIDEO_REWARDED, null, null, null,
                VastCreative(MediaAsset(ad.adUrls.clickThroughUrl, media), companions), null,
            ).apply { vastAd = ad }
        )
    }
}

/** Logs a failed VAST parse of [config]'s ad and hands the error to [errorMapper]. */
class VastErrorHandler(private val config: NetworkConfig, private val errorMapper: AdLoadErrorHandler) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        WaveLogger.instance.warn(LogCategory.Load, "VAST ad could not be built", *config.getAnalyticsParams())
        errorMapper(error)
    }
}

/** The privacy flags the ad response carries (GDPR applies, CCPA opt-out). */
class PrivacySettings(@JvmField val gdprApplies: Boolean?, @JvmField val ccpaOptOut: Boolean?)

/**
 * The video player settings: the config service's section ([overrides], a flag null when unset)
 * over the built-in [defaults] (URL fallback on, cache check off, caching on).
 */
class VideoPlayerSettings(@JvmField val overrides: FlagsMessage) {
    @JvmField val defaults: FlagsMessage = FlagsMessage(true, false, true)
}

/** A web (MRAID) ad unit: its main page ([mainPage], the container built at load) and what the ad response says of it. */
class TimedAdUnit(
    placementId: String,
    adType: AdType,
    adId: String,
    @JvmField val sessionId: String,
    @JvmField val platformInfo: PlatformInfo,
    @JvmField val source: EventSource,
    @JvmField val trackingEvents: ArrayList<EventSource>?,
    @JvmField val adSettings: AdSettings,
    @JvmField val tracking: PrivacySettings,
    @JvmField val isPrivonor: Boolean,
    @JvmField val adExtras: LinkedHashMap<Any, ExtraValue>?,
    campaignId: String?,
    creativeId: String?,
    @JvmField val experiments: List<String>,
    @JvmField val sdkSessionId: String,
    @JvmField val hasOmid: Boolean,
    displayConfig: AdDisplayConfig?,
    @JvmField val installPrompt: InstallPromptData?,
    @JvmField val priority: Int?,
    @JvmField val score: Float?,
    mainPage: AdContainer,
) : MainPageInfo(
    placementId, adType, adId, adSettings.bidderName, AuctionInfo(platformInfo.auctionId), CreativeInfo(campaignId, creativeId),
    hasOmid, null, adType == AdType.VIDEO_REWARDED, null, null, null, displayConfig, mainPage,
) , AdUnitData {
    override val htmlAsset: HtmlRefreshHandler? get() = mainPage?.adRequest
}
