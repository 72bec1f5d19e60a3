/*
 * Holds a proto2 Wire message: an optional FidelityType kind, three optional strings, and the
 * unknown fields kept from decoding. The companion ADAPTER is handed to the Message base class and
 * does all encoding and decoding, and toString reuses it. Equality and hashing cover the unknown
 * fields and all four fields.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class ConfigMessage(
    @JvmField
    val kind: FidelityType?,
    @JvmField
    val value: String?,
    @JvmField
    val label: String?,
    @JvmField
    val extra: String?,
    unknownFields: ByteString,
) : Message<ConfigMessage, Nothing>(ADAPTER, unknownFields) {

    /**
     * Always throws, so instances come only from the constructor or from decoding through ADAPTER.
     */
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConfigMessage) return false
        if (unknownFields != other.unknownFields) return false
        if (kind != other.kind) return false
        if (value != other.value) return false
        if (label != other.label) return false
        if (extra != other.extra) return false
        return true
    }

    override fun hashCode(): Int {
        // Zero in the cached base-class field means the hash is not yet computed; each step
        // multiplies by 37 and adds a field hash, or 0 for null.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (kind?.hashCode() ?: 0)
            result = result * 37 + (value?.hashCode() ?: 0)
            result = result * 37 + (label?.hashCode() ?: 0)
            result = result * 37 + (extra?.hashCode() ?: 0)
            super.hashCode = result
        }

        return result
    }

    /**
     * Prints the encoded bytes as Base64 rather than field names.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConfigMessage> = ConfigProtoAdapter(FieldEncoding.LENGTH_DELIMITED,
                ConfigMessage::class, Syntax.PROTO_2)
    }
}
