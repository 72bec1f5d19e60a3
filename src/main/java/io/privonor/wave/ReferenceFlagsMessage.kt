/*
 * Holds an immutable proto2 message with a required text, a required TrackingParameters value and
 * two optional flags, encoded through the companion ADAPTER. equals compares unknownFields first,
 * hashCode is cached in the base class, and toString returns Base64 of the encoded bytes.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * text and refValue are non-nullable, so Kotlin callers cannot pass null for them. The two flags
 * have no defaults and must be passed, even when they are null.
 */
public class ReferenceFlagsMessage(
    @JvmField public val text: String,
    @JvmField public val refValue: TrackingParameters,
    @JvmField public val firstFlag: Boolean?,
    @JvmField public val secondFlag: Boolean?,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReferenceFlagsMessage, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing =
            throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ReferenceFlagsMessage) return false
        if (unknownFields != other.unknownFields) return false
        if (text != other.text) return false
        if (refValue != other.refValue) return false
        if (firstFlag != other.firstFlag) return false
        if (secondFlag != other.secondFlag) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // The required fields are hashed directly, and only the optional flags fall back to 0
            // for null.
            result = result * 37 + text.hashCode()
            result = result * 37 + refValue.hashCode()
            result = result * 37 + (firstFlag?.hashCode() ?: 0)
            result = result * 37 + (secondFlag?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = adapter.encodeByteString(this).base64()

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<ReferenceFlagsMessage> =
                ReferenceFlagsMessageAdapter(FieldEncoding.LENGTH_DELIMITED,
                ReferenceFlagsMessage::class, Syntax.PROTO_2)
    }
}
