/*
 * Defines a proto2 Wire message pairing an optional AdInfoMessage request with a required
 * ImageBundle response, plus the unknown-field bytes given to the constructor. Equality checks the
 * unknown fields and both members, and the hash is cached in the Message base field; newBuilder
 * always throws, so instances are built with the constructor.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

public class SessionConfig(
    @JvmField
    public val request: AdInfoMessage?,
    @JvmField
    public val response: ImageBundle,
    unknownFields: ByteString,
) : Message<SessionConfig, Nothing>(ADAPTER, unknownFields) {
    @Suppress("DEPRECATION")
    override fun newBuilder(): Nothing = throw
            java.lang.AssertionError("Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SessionConfig) return false
        if (unknownFields != other.unknownFields) return false
        if (request != other.request) return false
        if (response != other.response) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null request adds 0 here, as Kotlin's hashCode on a null reference returns 0.
            result = result * 37 + request.hashCode()
            result = result * 37 + response.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Yields base64 of the encoded message rather than field names and values.
     */
    override fun toString(): String
        = adapter.encodeByteString(this).base64()

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<SessionConfig> =
            InspectAdditionalInfoAdapter(FieldEncoding.LENGTH_DELIMITED, SessionConfig::class, Syntax.PROTO_2)
    }
}
