/*
 * Models a Wire proto2 message that holds a required header and two lists whose element type is
 * left as Any. Equality and the cached hash both cover the unknown fields and all three values.
 * NetworkListAdapter does the serialization, and toString also uses it to render the message as
 * Base64.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class NetworkList(
    fields: List<Any> = emptyList(),
    @JvmField val header: ConfigNetworkHeaderType,
    networks: List<Any> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<NetworkList, Nothing>(ADAPTER, unknownFields) {

    /**
     * Stored through immutableCopyOf under its field name, and defaults to an empty list.
     */
    @JvmField
    val fields: List<Any> = immutableCopyOf("fields", fields)

    @JvmField
    val networks: List<Any> = immutableCopyOf("networks", networks)

    override fun newBuilder(): Nothing = throw AssertionError(
        "Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin"
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NetworkList) return false
        if (unknownFields != other.unknownFields) return false
        if (fields != other.fields) return false
        if (header != other.header) return false
        if (networks != other.networks) return false
        return true
    }

    /**
     * Computed once and cached in the inherited hashCode field. A result of 0 cannot be told apart
     * from a hash that was never computed, so in that case the hash is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + fields.hashCode()
            result = result * 37 + header.hashCode()
            result = result * 37 + networks.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        public val ADAPTER : com.squareup.wire.ProtoAdapter<NetworkList> = NetworkListAdapter(
            fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
            messageType = NetworkList::class,
            syntax = Syntax.PROTO_2,
        )
    }
}
