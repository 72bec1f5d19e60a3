package io.privonor.wave

import org.w3c.dom.Node

/**
 * The outcome of a wrapper chain: the InLine ad ([reader]) and the Wrappers that led to it
 * ([chain], innermost first). Tracking, impressions and verifications of every level are merged.
 */
class ParseResult(
    @JvmField val chain: List<DomNodeWrapper>,
    @JvmField val reader: XmlNodeReader,
) {
    private val levels: List<XmlNodeBase> get() = listOf<XmlNodeBase>(reader) + chain

    /** Companions of the InLine ad. */
    @JvmField
    val candidates: Lazy<List<LinearAd>> = lazy { reader.companions }

    /** Companions of the Wrappers. */
    @JvmField
    val linearAds: Lazy<List<LinearAd>> = lazy { chain.flatMap { it.lazySecondary.value } }

    /** Linear Tracking elements of every level. */
    @JvmField
    val trackingNodes: Lazy<List<Node>> = lazy { levels.flatMap { it.getValue()?.trackingNodes.orEmpty() } }

    @JvmField
    val metadataTags: Lazy<List<String>> = lazy { reader.node.texts("Category") }

    @JvmField
    val adUrls: Lazy<VastUrls> = lazy {
        VastUrls(
            impressionUrls = levels.flatMap { it.impressionUrls }.toSet(),
            clickThroughUrl = reader.firstValue.value?.clickThrough?.value,
            clickTrackingUrls = levels.flatMap { it.getValue()?.clickTrackingUrls.orEmpty() }.toSet(),
        )
    }

    @JvmField
    val resources: Lazy<List<Verification>> = lazy { levels.flatMap { it.verifications } }

    /** The API framework of the first verification script (e.g. "omid"). */
    @JvmField
    val apiFramework: Lazy<String?> = lazy { resources.value.firstNotNullOfOrNull { it.apiFramework } }

    @JvmField
    val trackingEvents: Lazy<List<UniversalAdId>> = lazy { reader.nodeValue.value }

    class Verification(
        @JvmField val url: String,
        @JvmField val type: String?,
        @JvmField val parameters: String?,
        @JvmField val apiFramework: String?,
    )

    class UniversalAdId(@JvmField val name: String, @JvmField val value: String)
}

/** What one VAST request collects while its wrapper chain is followed. */
class RequestContext(
    /** Asset handles by the kind of resource they serve. */
    @JvmField val companions: Map<CompanionType, AssetHandle?>,
) {
    /** VAST/Error URLs of the last document parsed. */
    @JvmField
    var vastErrors: Set<String> = emptySet()

    /** InLine/Wrapper Error URLs of the selected ad of every level. */
    @JvmField
    val errorUrls: MutableSet<String> = LinkedHashSet()

    /** Wrappers followed so far, innermost first. */
    @JvmField
    val chain: MutableList<DomNodeWrapper> = ArrayList()
}
