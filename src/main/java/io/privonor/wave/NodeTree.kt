/*
 * A proto2 message with a required version, a list of SchainNode, an optional title and an
 * optional AnyMessage payload. Equality compares every field plus the unknown bytes, and the hash
 * is cached after its first use. toString is the Base64 of the bytes that ADAPTER, a
 * SourceExtSchainAdapter, encodes.
 */
package io.privonor.wave

import com.squareup.wire.AnyMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class NodeTree(
    @JvmField val version: Int,
    nodes: List<SchainNode> = emptyList(),
    @JvmField val title: String? = null,
    @JvmField val payload: AnyMessage? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<NodeTree, Nothing>(ADAPTER, unknownFields) {
    /**
     * Stored through immutableCopyOf, so the message holds its own unmodifiable list, and the
     * empty default stays empty.
     */
    @JvmField
    val nodes: List<SchainNode> = immutableCopyOf("nodes", nodes)

    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NodeTree) return false
        if (unknownFields != other.unknownFields) return false
        if (version != other.version) return false
        if (nodes != other.nodes) return false
        if (title != other.title) return false
        if (payload != other.payload) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // version is a non-null Int, so it is hashed directly with no null fallback.
            result = result * 37 + version.hashCode()
            result = result * 37 + nodes.hashCode()
            result = result * 37 + (title?.hashCode() ?: 0)
            result = result * 37 + (payload?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String = ADAPTER.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<NodeTree> = SourceExtSchainAdapter(FieldEncoding.LENGTH_DELIMITED, NodeTree::class, Syntax.PROTO_2)
    }
}
