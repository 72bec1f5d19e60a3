/*
 * Pairs an optional ClientInfo with an optional IntQuadMessage in a proto2 message, encoded by the
 * companion UiOptionsPositionAdapter. Two instances are equal only when their unknown fields and
 * both parts match, and the cached hash combines the same three values with multiplier 37.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class CompositePayload(
    @JvmField
    val client: ClientInfo?,
    @JvmField
    val payload: IntQuadMessage?,
    unknownFields: ByteString
) : Message<CompositePayload, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CompositePayload) return false
        if (unknownFields != other.unknownFields) return false
        if (client != other.client) return false
        if (payload != other.payload) return false
        return true
    }

    /**
     * A null part adds 0 through Kotlin's nullable hashCode. With both parts null, the result is
     * unknownFields.hashCode() * 1369.
     */
    public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + client.hashCode()
            result = result * 37 + payload.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Yields base64 of the encoded bytes, so a logged instance shows its wire form.
     */
    public override fun toString(): String = adapter.encodeByteString(this).base64()

    public companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CompositePayload> = UiOptionsPositionAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            CompositePayload::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<CompositePayload>
    }
}
