/*
 * Immutable proto2 message holding optional width and height integers and optional label, url and
 * token strings. Encoding and decoding are done by the companion RegsExtAdapter, which is handed
 * to the Message base class. Equality and hashing cover every field plus the unknown-field bytes
 * kept from decoding.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

public class AdEventPayload(
    @JvmField
    public val width: Int?,
    @JvmField
    public val height: Int?,
    @JvmField
    public val label: String?,
    @JvmField
    public val url: String?,
    @JvmField
    public val token: String?,
    unknownFields: ByteString,
) : Message<AdEventPayload, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so a changed copy has to be made through the constructor instead.
     */
    @Suppress("DEPRECATION")
    override fun newBuilder(): Nothing = throw
            java.lang.AssertionError("Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AdEventPayload) return false
        // Unknown fields are part of equality, so two decoded payloads with the same known values
        // but different extra bytes are unequal.
        if (unknownFields != other.unknownFields) return false
        if (label != other.label) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (url != other.url) return false
        if (token != other.token) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + label.hashCode()
            result = result * 37 + width.hashCode()
            result = result * 37 + height.hashCode()
            result = result * 37 + url.hashCode()
            result = result * 37 + token.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Returns the Base64 of the encoded message, so logs show wire bytes rather than field names
     * and values.
     */
    override fun toString(): String
        = adapter.encodeByteString(this).base64()

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<AdEventPayload> =
            RegsExtAdapter(FieldEncoding.LENGTH_DELIMITED, AdEventPayload::class, Syntax.PROTO_2) as ProtoAdapter<AdEventPayload>
    }
}
