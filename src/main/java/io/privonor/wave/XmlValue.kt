package io.privonor.wave

import io.privonor.wave.XmlNodeUtils.evaluateNodes
import io.privonor.wave.XmlNodeUtils.getAttributeValue
import io.privonor.wave.XmlNodeUtils.getChildText
import io.privonor.wave.XmlNodeUtils.getIntAttribute
import io.privonor.wave.XmlNodeUtils.getTrimmedText
import org.w3c.dom.Node

/** A Linear creative of any level: its tracking events and click trackings. */
abstract class XmlValue(@JvmField val node: Node) {
    val trackingNodes: List<Node> by lazy { node.evaluateNodes("TrackingEvents/Tracking") }
    val clickTrackingUrls: List<String> by lazy { node.texts("VideoClicks/ClickTracking") }
}

/** The Linear creative of the InLine ad: duration, media files and click-through. */
class XmlElementValue(node: Node) : XmlValue(node) {
    @JvmField
    val duration: Lazy<String?> = lazy { node.getChildText("Duration") }

    @JvmField
    val clickThrough: Lazy<String?> = lazy { node.evaluateNodes("VideoClicks/ClickThrough").firstNotNullOfOrNull { it.getTrimmedText() } }

    @JvmField
    val mediaFiles: Lazy<List<MediaFile>> = lazy {
        node.evaluateNodes("MediaFiles/MediaFile").mapNotNull { file ->
            file.getTrimmedText()?.let { url ->
                MediaFile(
                    url = url,
                    size = Size(file.getIntAttribute("width"), file.getIntAttribute("height")),
                    mimeType = file.getAttributeValue("type"),
                )
            }
        }
    }
}

/** The Linear creative of a Wrapper level. */
abstract class NodeModel(node: Node) : XmlValue(node)

class PrimaryNodeModel(node: Node) : NodeModel(node)
