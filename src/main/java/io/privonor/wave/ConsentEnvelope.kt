/*
 * Wire proto2 message with a required header, an optional count, an optional payload and unknown
 * fields. Encoding goes through the adapter held in ADAPTER. Equality covers the unknown fields
 * and all three values. toString prints the encoded bytes as base64 rather than listing the
 * fields.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class ConsentEnvelope(
    @JvmField val header: SkipButtonType,
    @JvmField val count: Int?,
    @JvmField val payload: SessionStatus?,
    unknownFields: ByteString
) : Message<ConsentEnvelope, Nothing>(ADAPTER, unknownFields) {

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConsentEnvelope> = SkipButtonAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            ConsentEnvelope::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<ConsentEnvelope>
    }

    /**
     * Always throws, so a changed copy must be made through the constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        return other is ConsentEnvelope &&
            unknownFields == other.unknownFields &&
            header == other.header &&
            count == other.count &&
            payload == other.payload
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
        // hash that works out to exactly 0 is recomputed on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + header.hashCode()
            result = result * 37 + (count?.hashCode() ?: 0)
            result = result * 37 + (payload?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String = ADAPTER.encodeByteString(this).base64()
}
