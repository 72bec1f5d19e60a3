/*
 * Immutable message holding an optional key string and an optional value string, plus unknown
 * bytes kept from decoding. NetworkIdsAdapter in ADAPTER encodes and decodes it.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class StringPair(
    @JvmField val key: String? = null,
    @JvmField val value: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<StringPair, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Both strings compare by content after the unknown bytes are checked, and a null key matches
     * only another null key.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is StringPair) return false
        if (unknownFields != other.unknownFields) return false
        if (key != other.key) return false
        if (value != other.value) return false
        return true
    }

    /**
     * Worked case: key "a" (hash 97), a null value and unknown-field hash u give (u*37 + 97)*37,
     * which is cached in hashCode unless it is zero.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (key?.hashCode() ?: 0)
            result = result * 37 + (value?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String = ADAPTER.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<StringPair> = NetworkIdsAdapter(FieldEncoding.LENGTH_DELIMITED, StringPair::class, Syntax.PROTO_2)
    }
}
