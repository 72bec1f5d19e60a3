/*
 * Immutable proto2 message that pairs a required StringPair with a required source string, encoded
 * and decoded by the companion AdPlacementRequestAdapter. Neither field is nullable, so every
 * instance built here carries both values.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

public class AdPlacementRequest(
    @JvmField
    public val metadata: StringPair,
    @JvmField
    public val source: String,
    unknownFields: ByteString,
) : Message<AdPlacementRequest, Nothing>(ADAPTER, unknownFields) {
    @Suppress("DEPRECATION")
    override fun newBuilder(): Nothing = throw
            java.lang.AssertionError("Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AdPlacementRequest) return false
        // Unknown-field bytes are compared first, so equal known fields alone don't make two
        // decoded requests equal.
        if (unknownFields != other.unknownFields) return false
        if (metadata != other.metadata) return false
        if (source != other.source) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // The metadata term depends on StringPair's own hashCode. A computed result of 0 can't
            // be told apart from the unset cache, so it would be recomputed on every call.
            result = result * 37 + metadata.hashCode()
            result = result * 37 + source.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String
        = adapter.encodeByteString(this).base64()

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<AdPlacementRequest> =
            AdPlacementRequestAdapter(FieldEncoding.LENGTH_DELIMITED, AdPlacementRequest::class, Syntax.PROTO_2)
    }
}
