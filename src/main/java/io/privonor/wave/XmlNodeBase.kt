package io.privonor.wave

import io.privonor.wave.XmlNodeUtils.evaluateNodes
import io.privonor.wave.XmlNodeUtils.getAttributeValue
import io.privonor.wave.XmlNodeUtils.getChildText
import io.privonor.wave.XmlNodeUtils.getTrimmedText
import org.w3c.dom.Node

/**
 * One level of a VAST ad: the InLine element ([XmlNodeReader]) or a Wrapper element
 * ([DomNodeWrapper]). [getValue] is the level's Linear creative, if it has one.
 */
abstract class XmlNodeBase(@JvmField val node: Node) {
    constructor(node: Node, marker: Int) : this(node)

    abstract fun getValue(): XmlValue?

    /** Impression URLs of this level. */
    val impressionUrls: List<String> by lazy { node.texts("Impression") }

    /** Verification scripts of this level (VAST 4 AdVerifications, or VAST 3 in an Extension). */
    val verifications: List<ParseResult.Verification> by lazy {
        (node.evaluateNodes("AdVerifications/Verification") +
            node.evaluateNodes("Extensions/Extension/AdVerifications/Verification"))
            .mapNotNull { verification ->
                val script = verification.evaluateNodes("JavaScriptResource").firstOrNull()
                val url = script?.getTrimmedText() ?: return@mapNotNull null
                ParseResult.Verification(
                    url = url,
                    type = verification.getAttributeValue("vendor"),
                    parameters = verification.getChildText("VerificationParameters"),
                    apiFramework = script.getAttributeValue("apiFramework"),
                )
            }
    }

    /** Companions of this level. */
    val companions: List<LinearAd> by lazy {
        node.evaluateNodes("Creatives/Creative/CompanionAds/Companion").map(::LinearAd)
    }
}

/** A Wrapper level; its Linear creative is [getRoot]. */
abstract class DomElement(node: Node) : XmlNodeBase(node) {
    constructor(node: Node, marker: Int) : this(node)

    abstract fun getRoot(): NodeModel?

    final override fun getValue(): XmlValue? = getRoot()
}

internal fun Node.texts(xpath: String): List<String> =
    evaluateNodes(xpath).mapNotNull { it.getTrimmedText() }
