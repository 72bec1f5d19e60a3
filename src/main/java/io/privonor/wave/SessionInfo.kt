/*
 * Bundles a required token and AdOptions context with an optional user agent and ScoredLabel into
 * an immutable Wire proto2 message. Equality covers unknown fields plus all four fields. The hash
 * is computed once and kept in the base Message. The companion ADAPTER handles encoding, including
 * the base64 text that toString returns.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

import okio.ByteString

/**
 * token and context have no defaults, so every caller must supply them; the other two fields may
 * be left null.
 */
class SessionInfo(
    @JvmField val token: String,
    @JvmField val context: AdOptions,
    @JvmField val userAgent: String? = null,
    @JvmField val metadata: ScoredLabel? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<SessionInfo, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; " +
                "see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SessionInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (token != other.token) return false
        if (context != other.context) return false
        if (userAgent != other.userAgent) return false
        if (metadata != other.metadata) return false
        return true
    }

    override fun hashCode(): Int {
        // A zero in super.hashCode means the hash is not yet computed, so a message whose hash
        // really is 0 recomputes it on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + token.hashCode()
            result = result * 37 + context.hashCode()
            result = result * 37 + (userAgent?.hashCode() ?: 0)
            result = result * 37 + (metadata?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = adapter.encodeByteString(this).base64()


    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SessionInfo> = PlacementAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            SessionInfo::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<SessionInfo>
    }
}
