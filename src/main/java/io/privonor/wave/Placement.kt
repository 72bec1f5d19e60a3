/*
 * Defines a proto2 message with six optional fields, none required, so an instance may hold
 * nothing but unknown bytes. The Message base class uses the adapter for encoding. Equality and
 * the memoised hash cover all fields plus those bytes, and toString shows the base64 of the
 * encoded message.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

import okio.ByteString

/**
 * Every field defaults to null, so only unknownFields must be passed.
 */
class Placement(
    @JvmField
    val appId: String? = null,
    @JvmField
    val placementId: String? = null,
    @JvmField
    val requestId: String? = null,
    @JvmField
    val priority: Int? = null,
    @JvmField
    val bidToken: String? = null,
    @JvmField
    val currency: String? = null,
    unknownFields: ByteString
) : Message<Placement, Nothing>(ADAPTER, unknownFields) {

    public override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    /**
     * Unknown bytes are compared first, then each field in declaration order; a null field matches
     * only null.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Placement) return false
        if (unknownFields != other.unknownFields) return false
        if (appId != other.appId) return false
        if (placementId != other.placementId) return false
        if (requestId != other.requestId) return false
        if (priority != other.priority) return false
        if (bidToken != other.bidToken) return false
        if (currency != other.currency) return false
        return true
    }

    /**
     * Cached in the superclass after the first non-zero result. Each field adds result * 37 plus
     * its hash, or 0 when null, so an all-null message hashes by its unknown bytes alone.
     */
    public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (appId?.hashCode() ?: 0)
            result = result * 37 + (placementId?.hashCode() ?: 0)
            result = result * 37 + (requestId?.hashCode() ?: 0)
            result = result * 37 + (priority?.hashCode() ?: 0)
            result = result * 37 + (bidToken?.hashCode() ?: 0)
            result = result * 37 + (currency?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Re-encodes the message on each call and returns the bytes as base64.
     */
    public override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        // The cast gives the adapter the declared ProtoAdapter<Placement> type that the Message
        // constructor expects.
        @JvmField
        public val ADAPTER: ProtoAdapter<Placement> = PlacementAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            Placement::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<Placement>
    }
}
