/*
 * Immutable proto2 message holding a single optional DailyOpenEvent, encoded and decoded through
 * the PayloadWrapperAdapter kept in ADAPTER. Equality and the cached hash depend only on that
 * payload and the unknown fields, and toString prints the Base64 of the encoded bytes rather than
 * field values.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

import okio.ByteString

class PayloadWrapper(
    @JvmField
    val payload: DailyOpenEvent?,
    unknownFields: ByteString
) : Message<PayloadWrapper, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PayloadWrapper) return false
        if (unknownFields != other.unknownFields) return false
        if (payload != other.payload) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // With no payload the hash is the unknown fields' hash times 37; a zero result is not
            // cached and is recomputed on every call.
            result = result * 37 + (payload?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PayloadWrapper> = PayloadWrapperAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            PayloadWrapper::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<PayloadWrapper>
    }
}
