package io.privonor.wave

import io.privonor.wave.XmlNodeUtils.evaluateNodes
import io.privonor.wave.XmlNodeUtils.getChildText
import org.w3c.dom.Node

/** The first Linear creative of an InLine ad, or null if it has none. */
class FirstValueLoader(private val reader: XmlNodeReader) : () -> XmlElementValue? {
    override fun invoke(): XmlElementValue? =
        reader.node.evaluateNodes("Creatives/Creative/Linear").firstOrNull()?.let(::XmlElementValue)
}

/** The AdServingId of an InLine ad. */
class SecondValueLoader(private val reader: XmlNodeReader) : () -> String? {
    override fun invoke(): String? = reader.node.getChildText("AdServingId")
}

/** The media files of the InLine ad's Linear creative. */
class ThirdValueLoader(private val reader: XmlNodeReader) : () -> List<MediaFile> {
    override fun invoke(): List<MediaFile> = reader.firstValue.value?.mediaFiles?.value.orEmpty()
}

/** The UniversalAdId values (idRegistry and id) of an InLine ad's creatives. */
class NodeValueLoader(private val node: Node) : () -> List<ParseResult.UniversalAdId> {
    override fun invoke(): List<ParseResult.UniversalAdId> =
        node.evaluateNodes("Creatives/Creative/UniversalAdId").map {
            ParseResult.UniversalAdId(
                name = XmlNodeUtils.run { it.getAttributeValue("idRegistry") } ?: "unknown",
                value = XmlNodeUtils.run { it.getTrimmedText() } ?: "unknown",
            )
        }
}

/** The Linear creative of a Wrapper, which holds its tracking events and click trackings. */
class PrimaryModelInitializer(private val wrapper: DomNodeWrapper) : () -> PrimaryNodeModel? {
    override fun invoke(): PrimaryNodeModel? =
        wrapper.node.evaluateNodes("Creatives/Creative/Linear").firstOrNull()?.let(::PrimaryNodeModel)
}

/** The companions of a Wrapper, whose trackings are merged into the InLine companions'. */
class SecondaryModelInitializer(private val wrapper: DomNodeWrapper) : () -> List<LinearAd> {
    override fun invoke(): List<LinearAd> = wrapper.companions
}
