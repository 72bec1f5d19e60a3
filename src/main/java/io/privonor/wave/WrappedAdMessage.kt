/*
 * Wire proto2 message pairing an optional ConsentEnvelope payload with an optional active flag;
 * equality, the cached hash and the base64 toString all cover the unknown fields as well.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

import okio.ByteString

class WrappedAdMessage(
    @JvmField val payload: ConsentEnvelope? = null,
    @JvmField val active: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<WrappedAdMessage, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is WrappedAdMessage) return false
        if (unknownFields != other.unknownFields) return false
        // The payload compares through ConsentEnvelope's own equals.
        if (payload != other.payload) return false
        if (active != other.active) return false
        return true
    }

    /**
     * With payload null and active false, the hash is (u*37 + 0)*37 + 1237, where u is the
     * unknown-fields hash. The result is cached unless it is 0.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (payload?.hashCode() ?: 0)
            result = result * 37 + (active?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Shows the encoded bytes in base64.
     */
    override fun toString(): String = ADAPTER.encodeByteString(this).base64()
    
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<WrappedAdMessage> = UiOptionsEcAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            WrappedAdMessage::class,
            Syntax.PROTO_2
        )
    }
}
