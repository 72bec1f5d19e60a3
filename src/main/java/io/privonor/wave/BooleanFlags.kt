/*
 * Immutable message holding two optional flags, consentGiven and optOut, plus any unknown bytes
 * kept from decoding. ADAPTER encodes and decodes it, and equals, hashCode and toString all go
 * through those fields or that adapter.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class BooleanFlags(
    @JvmField val consentGiven: Boolean? = null,
    @JvmField val optOut: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<BooleanFlags, Nothing>(ADAPTER, unknownFields) {
    /**
     * Calling newBuilder always throws AssertionError, so a changed copy has to be built through
     * the constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BooleanFlags) return false
        if (unknownFields != other.unknownFields) return false
        if (consentGiven != other.consentGiven) return false
        if (optOut != other.optOut) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in hashCode once computed, and because every field is val the cache
        // never goes stale. A result of zero looks uncomputed, so it is rebuilt on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (consentGiven?.hashCode() ?: 0)
            result = result * 37 + (optOut?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String = ADAPTER.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BooleanFlags> = AutostoreAdapter(FieldEncoding.LENGTH_DELIMITED, BooleanFlags::class, Syntax.PROTO_2) as ProtoAdapter<BooleanFlags>
    }
}
