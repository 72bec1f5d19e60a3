package io.privonor.wave

/**
 * A parsed VAST ad, ready to be shown: the video for each orientation, the end cards, and the URLs
 * to call on its events.
 */
class VastAd(
    /** Linear tracking URLs by event, merged over the wrapper chain. */
    @JvmField val events: ReadOnlyMap,
    /** The video for portrait (first) and landscape (second) screens. */
    @JvmField val mediaFileRefs: AdPair<BitmapProvider>,
    @JvmField val adUrls: VastUrls,
    @JvmField val metadata: VastMetadata,
    /** The end card for portrait (first) and landscape (second) screens. */
    @JvmField val adCreative: AdPair<AbstractConfig>,
    @JvmField val errorUrls: Set<String>,
    @JvmField val omidResources: List<VastVerificationScript>,
    @JvmField val apiFramework: String?,
    /** UniversalAdId values (registry, id). */
    @JvmField val trackingEvents: List<NameValue>,
) {
    val adServingId: String? get() = metadata.adId
    val impressionUrls: Set<String> get() = adUrls.impressionUrls
    val companionPair: AdPair<AbstractConfig> get() = adCreative
    val clickTracking: VastUrls get() = adUrls
    val nameValues: List<NameValue> get() = trackingEvents
}

/** Impression and video click URLs of a VAST ad. */
class VastUrls(
    @JvmField val impressionUrls: Set<String>,
    @JvmField val clickThroughUrl: String?,
    /** ClickTracking URLs, called on a video click. */
    @JvmField val clickTrackingUrls: Set<String>,
) {
    val clickThroughUrls: Set<String> get() = clickTrackingUrls
}

class VastMetadata(
    /** The AdServingId of the InLine ad. */
    @JvmField val adId: String?,
    /** The ad's Category values. */
    @JvmField val metadataTags: List<String>,
)

/** An OM SDK verification script: its URL, vendor key and parameters. */
data class VastVerificationScript(
    @JvmField val url: String,
    @JvmField val type: String?,
    @JvmField val parameters: String?,
)

data class NameValue(@JvmField val key: String, @JvmField val value: String) {
    val name: String get() = key
}
