/*
 * Immutable message pairing an optional NodeTree with an optional label and url, plus unknown
 * bytes kept from decoding. SourceExtAdapter in ADAPTER encodes and decodes it, and equals and
 * hashCode compare the nested tree through its own equals and hashCode.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class LabeledNode(
    @JvmField val node: NodeTree? = null,
    @JvmField val label: String? = null,
    @JvmField val url: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<LabeledNode, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Equality recurses into node, so two instances with structurally equal trees match even when
     * the trees are different objects.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LabeledNode) return false
        if (unknownFields != other.unknownFields) return false
        if (node != other.node) return false
        if (label != other.label) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (node?.hashCode() ?: 0)
            result = result * 37 + (label?.hashCode() ?: 0)
            result = result * 37 + (url?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Encodes through ADAPTER, including the nested tree, and returns the base64 text.
     */
    override fun toString(): String = ADAPTER.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<LabeledNode> = SourceExtAdapter(FieldEncoding.LENGTH_DELIMITED, LabeledNode::class, Syntax.PROTO_2) as ProtoAdapter<LabeledNode>
    }
}
