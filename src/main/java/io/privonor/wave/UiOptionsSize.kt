/*
 * Holds a proto2 Wire message with optional minValue and maxValue integers plus the unknown fields
 * kept from decoding. Its companion ADAPTER, a SizeAdapter cast to ProtoAdapter<UiOptionsSize>, is
 * passed to the Message base class and handles encoding, decoding and the Base64 toString.
 * Equality and hashing cover the unknown fields and both values.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class UiOptionsSize(
    @JvmField
    val minValue: Int?,
    @JvmField
    val maxValue: Int?,
    unknownFields: ByteString,
) : Message<UiOptionsSize, Nothing>(ADAPTER, unknownFields) {

    /**
     * Always throws, so instances come only from the constructor or from decoding.
     */
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UiOptionsSize) return false
        if (unknownFields != other.unknownFields) return false
        if (minValue != other.minValue) return false
        if (maxValue != other.maxValue) return false
        return true
    }

    override fun hashCode(): Int {
        // Zero in the cached base-class field means not yet computed, so a true hash of zero is
        // recomputed on each call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (minValue?.hashCode() ?: 0)
            result = result * 37 + (maxValue?.hashCode() ?: 0)
            super.hashCode = result
        }

        return result
    }

    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UiOptionsSize> = SizeAdapter(FieldEncoding.LENGTH_DELIMITED,
                UiOptionsSize::class, Syntax.PROTO_2) as ProtoAdapter<UiOptionsSize>
    }
}
