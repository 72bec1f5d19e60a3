/*
 * Proto2 message value with three optional fields plus unrecognized field bytes, encoded and
 * decoded through ADAPTER, a TrackRequestExtrasAdapter cast to this message type. Equality and
 * hashing both cover the unknown fields first, then header, metadata and payload in that order.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class AdSlot(
    @JvmField val header: ConfigEntry? = null,
    @JvmField val metadata: StatusResponse? = null,
    @JvmField val payload: ShowEvent? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<AdSlot, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Throws if reached from Java; Kotlin callers cannot see it and build instances with the
     * constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AdSlot) return false
        if (unknownFields != other.unknownFields) return false
        if (header != other.header) return false
        if (metadata != other.metadata) return false
        if (payload != other.payload) return false
        return true
    }

    override fun hashCode(): Int {
        // Computed once and cached in the base class field, but a true hash of 0 is recomputed on
        // each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + header.hashCode()
            result = result * 37 + metadata.hashCode()
            result = result * 37 + payload.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Base64 of the encoded message, re-encoded on each call.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        // The generic cast is not checked at runtime because type arguments are erased.
        @JvmField
        val ADAPTER: ProtoAdapter<AdSlot> = TrackRequestExtrasAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            AdSlot::class,
            Syntax.PROTO_2,
        ) as ProtoAdapter<AdSlot>
    }
}
