/*
 * Wire proto2 message with two optional flags, where null means the field is absent; ADAPTER
 * encodes it and also produces its toString.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

import okio.ByteString

class BooleanPairMessage(
    @JvmField val visible: Boolean? = null,
    @JvmField val clickable: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<BooleanPairMessage, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Unknown fields take part, so two messages with the same flags but different unread bytes are
     * not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BooleanPairMessage) return false
        if (unknownFields != other.unknownFields) return false
        if (visible != other.visible) return false
        if (clickable != other.clickable) return false
        return true
    }

    /**
     * The hash is cached in the base class field. With visible true and clickable null, it is
     * (u*37 + 1231)*37, where u is the unknown-fields hash. A result of 0 is recomputed on every
     * call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (visible?.hashCode() ?: 0)
            result = result * 37 + (clickable?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Prints the encoded bytes as base64 rather than field names.
     */
    override fun toString(): String = ADAPTER.encodeByteString(this).base64()
    
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BooleanPairMessage> = PlaybackStateAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            BooleanPairMessage::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<BooleanPairMessage>
    }
}
