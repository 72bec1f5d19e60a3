/*
 * Holds one proto2 message with three required, non-null fields (the timestamp context, the
 * tracking parameters and a session bundle) plus retained unknown fields. Equality checks the
 * unknown fields first and then each field in declaration order. The hash is built from the same
 * values and cached on first use. ADAPTER handles encoding, which toString uses to produce base64.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

import okio.ByteString

class NotifyRequest(
    @JvmField
    val context: Timestamp,
    @JvmField
    val tracking: TrackingParameters,
    @JvmField
    val session: ByteStringBundle,
    unknownFields: ByteString
) : Message<NotifyRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so every instance must be built with the constructor.
     */
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NotifyRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (context != other.context) return false
        if (tracking != other.tracking) return false
        if (session != other.session) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // No null guards are needed because all three fields are non-null; a zero result
            // leaves the cache empty and forces recomputation on the next call.
            result = result * 37 + context.hashCode()
            result = result * 37 + tracking.hashCode()
            result = result * 37 + session.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<NotifyRequest> = SessionContextAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            NotifyRequest::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<NotifyRequest>
    }
}
