/*
 * Holds four byte-string fields plus any unrecognized wire data as an immutable Wire proto2
 * message with value equality and a cached hash. Instances come only from the constructor. The
 * base Message receives the companion ADAPTER and keeps it as adapter, and all reading and writing
 * of bytes goes through it.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

import okio.ByteString

class ByteStringBundle(
    @JvmField val `key`: ByteString? = null,
    @JvmField val iv: ByteString = ByteString.EMPTY,
    @JvmField val payload: ByteString = ByteString.EMPTY,
    @JvmField val checksum: ByteString = ByteString.EMPTY,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ByteStringBundle, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; " +
                "see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ByteStringBundle) return false
        if (unknownFields != other.unknownFields) return false
        if (key != other.key) return false
        if (iv != other.iv) return false
        if (payload != other.payload) return false
        if (checksum != other.checksum) return false
        return true
    }

    override fun hashCode(): Int {
        // super.hashCode stays 0 until the first call stores a result. A result that really is 0
        // is never cached and is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (key?.hashCode() ?: 0)
            result = result * 37 + iv.hashCode()
            result = result * 37 + payload.hashCode()
            result = result * 37 + checksum.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Runs a full encode on every call, so the text is base64 of the message bytes, not a list of
     * fields.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ByteStringBundle> = AuctionBillingEncryptedAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            ByteStringBundle::class,
            Syntax.PROTO_2
        )
    }
}
