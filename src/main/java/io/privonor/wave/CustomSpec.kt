package io.privonor.wave

/** An iframe end card; [AbstractConfig.isRegular] is false for it. */
class CustomSpec(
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
