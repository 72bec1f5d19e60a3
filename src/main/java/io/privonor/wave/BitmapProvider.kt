package io.privonor.wave

/** The video of a VAST ad, downloaded to the cache (logged under the ad's [impressionId]). */
class BitmapProvider(
    impressionId: String,
    mediaFile: String,
    adCompanion: AssetHandle?,
) : VideoResource(mediaFile, impressionId, adCompanion)

/** The image of a static end card. */
class StaticCompanion(
    url: String,
    impressionId: String,
    adCompanion: AssetHandle?,
) : AdResourceAction(url, impressionId, true, adCompanion)

/** A static-image end card. */
class AdDataExtended(
    mediaContent: StaticCompanion,
    events: ReadOnlyMap,
    adParameters: String?,
    skipUrls: Set<String>,
    /** The end card's size and its CompanionClickThrough URL. */
    @JvmField val size: Size,
    @JvmField val clickThrough: String?,
) : AbstractConfig(events, adParameters, LinkedHashSet(skipUrls)) {
    @JvmField
    val imageAsset: StaticCompanion = mediaContent
}

/** An HTML end card. */
class HtmlCompanionAd(
    mediaContent: HtmlRefreshHandler,
    events: ReadOnlyMap,
    adParameters: String?,
    skipUrls: Set<String>,
    /** The end card's size and its CompanionClickThrough URL. */
    @JvmField val size: Size,
    @JvmField val clickThrough: String?,
) : AbstractConfig(events, adParameters, LinkedHashSet(skipUrls)) {
    @JvmField
    val htmlAsset: HtmlRefreshHandler = mediaContent
}
