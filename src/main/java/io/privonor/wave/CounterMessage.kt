/*
 * Wire proto2 message that carries five nullable integers plus any unknown fields kept from
 * decoding. Encoding and decoding go through ADAPTER. Equality compares the unknown fields and
 * then each value in turn. The hash is computed once and cached in the base class. toString
 * returns the encoded bytes as base64 rather than listing the field names.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * A message with five optional integer fields.
 */
class CounterMessage(
    @JvmField val firstValue: Int? = null,
    @JvmField val secondValue: Int? = null,
    @JvmField val thirdValue: Int? = null,
    @JvmField val fourthValue: Int? = null,
    @JvmField val fifthValue: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CounterMessage, Nothing>(ADAPTER, unknownFields) {
    companion object {

        /**
         * The constructor passes this adapter to Message, so it lives in the companion, which is
         * initialised before the first instance is created.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<CounterMessage> = SkOverlayResponseExtAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            CounterMessage::class,
            Syntax.PROTO_2,
        ) as ProtoAdapter<CounterMessage>
    }

    /**
     * Every call throws, so instances can only be made through the constructor.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CounterMessage) return false
        // Two messages with identical values but different unknown-field bytes compare as unequal.
        if (unknownFields != other.unknownFields) return false
        if (firstValue != other.firstValue) return false
        if (secondValue != other.secondValue) return false
        if (thirdValue != other.thirdValue) return false
        if (fourthValue != other.fourthValue) return false
        if (fifthValue != other.fifthValue) return false
        return true
    }

    override fun hashCode(): Int {
        // The cache is 0 until the first call. If the computed hash happens to be 0, it is
        // recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (firstValue?.hashCode() ?: 0)
            result = result * 37 + (secondValue?.hashCode() ?: 0)
            result = result * 37 + (thirdValue?.hashCode() ?: 0)
            result = result * 37 + (fourthValue?.hashCode() ?: 0)
            result = result * 37 + (fifthValue?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * The output is base64 of the wire encoding, not a readable field list.
     */
    override fun toString(): String = ADAPTER.encodeByteString(this).base64()
}
