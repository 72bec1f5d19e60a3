package io.privonor.wave

import io.privonor.wave.XmlNodeUtils.evaluateNodes
import io.privonor.wave.XmlNodeUtils.getAttributeValue
import io.privonor.wave.XmlNodeUtils.getChildText
import io.privonor.wave.XmlNodeUtils.getIntAttribute
import io.privonor.wave.XmlNodeUtils.getTrimmedText
import org.w3c.dom.Node

/** A sized VAST item the [Partitioner] can pick for the screen's orientation. */
abstract class AdNode {
    abstract val size: Size
}

/** A first and a second choice, e.g. portrait and landscape. */
data class AdPair<out T>(@JvmField val first: T?, @JvmField val second: T?)

class MediaFile(
    @JvmField val url: String,
    override val size: Size,
    @JvmField val mimeType: String?,
) : AdNode()

/** A Companion element (end card) of the CompanionAds of a creative. */
class LinearAd(@JvmField val node: Node) : AdNode() {
    override val size: Size = Size(node.getIntAttribute("width"), node.getIntAttribute("height"))

    @JvmField
    val mode: Lazy<CreativeMode> = lazy {
        when (node.getAttributeValue("renderingMode")) {
            "concurrent" -> CreativeMode.CONCURRENT
            "end-card" -> CreativeMode.END_CARD
            else -> CreativeMode.DEFAULT
        }
    }

    /** The resources of this companion, in order of preference by [Resource.Info.rank]. */
    @JvmField
    val creatives: Lazy<List<Resource>> = lazy {
        node.childNodes.let { list -> (0 until list.length).map(list::item) }.mapNotNull { child ->
            val format = when (child.nodeName) {
                "StaticResource" -> CompanionFormat.STATIC
                "HTMLResource" -> CompanionFormat.HTML
                "IFrameResource" -> CompanionFormat.IFRAME
                else -> return@mapNotNull null
            }
            Resource(child.getTrimmedText(), Resource.Info(format, format.ordinal))
        }
    }

    /** The CompanionClickThrough URL. */
    @JvmField
    val clickThrough: Lazy<String?> = lazy { node.getChildText("CompanionClickThrough") }

    /** CompanionClickTracking URLs. */
    @JvmField
    val trackingUrls: Lazy<List<String>> = lazy { node.texts("CompanionClickTracking") }

    @JvmField
    val adParameters: Lazy<String?> = lazy { node.getChildText("AdParameters") }

    @JvmField
    val trackingNodes: Lazy<List<Node>> = lazy { node.evaluateNodes("TrackingEvents/Tracking") }

    class Resource(@JvmField val url: String?, @JvmField val info: Info) {
        class Info(@JvmField val format: CompanionFormat, @JvmField val rank: Int)
    }
}
