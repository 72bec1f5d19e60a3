package io.privonor.wave

import javax.xml.xpath.XPath
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory
import org.w3c.dom.CharacterData
import org.w3c.dom.Node
import org.w3c.dom.NodeList

/**
 * Utility object for common XML node operations
 */
object XmlNodeUtils {

    /**
     * Created on first use and then shared by all callers. XPath objects are not thread-safe, so
     * concurrent evaluation needs outside locking.
     */
    val xPathLazy: Lazy<XPath> = lazy { XPathFactory.newInstance().newXPath() }

    /**
     * Evaluates an XPath expression and returns a list of nodes
     */
    fun Node.evaluateNodes(xpath: String): List<Node> {
        val xPath = xPathLazy.value
        // A result that is not a NodeList becomes an empty list rather than an exception.
        val nodeList = xPath.evaluate(xpath, this, XPathConstants.NODESET) as? NodeList
        return nodeList?.toNodeList() ?: emptyList()
    }

    fun evaluateExpression(node: Node, xpath: String): List<Node> = node.evaluateNodes(xpath)

    fun getTextContent(node: Node): String? = node.getTrimmedText()

    /**
     * Helper function to convert NodeList to List<Node>
     */
    fun NodeList.toNodeList(): List<Node> = (0 until length).map { this.item(it) }

    /**
     * Gets the trimmed value of the first non-blank character data child of the node
     */
    fun Node.getTrimmedText(): String? {
        // Only direct children are checked. Whitespace-only text between elements is skipped, and
        // CDATA counts because it extends CharacterData.
        return this.childNodes.toNodeList()
            .firstOrNull { it is CharacterData && it.nodeType != Node.COMMENT_NODE && !it.nodeValue.isNullOrBlank() }
            ?.nodeValue?.trim()
    }

    /**
     * Gets an attribute value as String, null if not found
     */
    fun Node.getAttributeValue(name: String): String? {
        // An attribute that is blank or only whitespace is treated the same as a missing one.
        return this.attributes?.getNamedItem(name)?.nodeValue?.trim()?.takeIf { it.isNotBlank() }
    }

    /**
     * Gets an attribute value as Int
     */
    fun Node.getIntAttribute(name: String): Int {
        // Missing, blank and non-numeric values all become 0, so 0 cannot be told apart from
        // absence.
        return this.getAttributeValue(name)?.toIntOrNull() ?: 0
    }

    /**
     * Gets text of the first direct child with the given name that has text
     */
    fun Node.getChildText(childName: String): String? {
        // Skips same-named children that have no text and returns the first one that does.
        return this.childNodes.toNodeList()
            .filter { it.nodeName == childName }
            .firstNotNullOfOrNull { it.getTrimmedText() }
    }

    /**
     * Gets text content of multiple direct child nodes
     */
    fun Node.getChildTexts(vararg childNames: String): List<String> {
        val childNameSet = childNames.toSet()
        // The result follows document order, not the order of childNames. Children without text
        // are dropped.
        return this.childNodes.toNodeList()
            .filter { it.nodeName in childNameSet }
            .mapNotNull { it.getTrimmedText() }
    }

    /**
     * Finds a direct child node by name
     */
    fun Node.getChildByName(childName: String): Node? {
        return this.childNodes.toNodeList().firstOrNull { it.nodeName == childName }
    }
}
