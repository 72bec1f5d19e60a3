/*
 * Wire proto2 message holding three nullable strings plus any unknown fields kept from decoding.
 * Encoding and decoding use ADAPTER, which is built with ClickButtonAdapter. equals checks the
 * unknown fields and then each string. hashCode caches its result in the base class. toString
 * gives base64 of the encoded bytes.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * A message with three optional string fields.
 */
class StringTriple(
    @JvmField val first: String? = null,
    @JvmField val second: String? = null,
    @JvmField val third: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<StringTriple, Nothing>(ADAPTER, unknownFields) {
    companion object {

        /**
         * This sits in the companion so it is initialised before the constructor passes it to
         * Message.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<StringTriple> = ClickButtonAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            StringTriple::class,
            Syntax.PROTO_2,
        ) as ProtoAdapter<StringTriple>
    }

    /**
     * Always throws, so the constructor is the only way to create an instance.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is StringTriple) return false
        // Unknown-field bytes take part in equality, so equal strings alone are not enough.
        if (unknownFields != other.unknownFields) return false
        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false
        return true
    }

    override fun hashCode(): Int {
        // A stored 0 means not yet computed. A real hash of 0 is therefore recomputed each time.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each null field contributes 0, and the running total is multiplied by 37 before each
            // field is added.
            result = result * 37 + (first?.hashCode() ?: 0)
            result = result * 37 + (second?.hashCode() ?: 0)
            result = result * 37 + (third?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * This prints base64 of the encoded message, not the field values by name.
     */
    override fun toString(): String = ADAPTER.encodeByteString(this).base64()
}
