/*
 * Stores an optional string key and value as a proto2 message encoded by the companion
 * StringPair3ProtoAdapter. Equality needs identical unknown fields, key and value. The hash
 * combines those same three with multiplier 37 and is cached after the first nonzero result.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class StringPair3(
    @JvmField
    val key: String?,
    @JvmField
    val `value`: String?,
    unknownFields: ByteString
) : Message<StringPair3, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is StringPair3) return false
        if (unknownFields != other.unknownFields) return false
        if (key != other.key) return false
        if (value != other.value) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null key or value hashes to 0, so a pair with both null hashes to
            // unknownFields.hashCode() * 1369.
            result = result * 37 + key.hashCode()
            result = result * 37 + value.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Returns base64 of the encoded message rather than the key and value as text.
     */
    public override fun toString(): String = adapter.encodeByteString(this).base64()

    public companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<StringPair3> = StringPair3ProtoAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            StringPair3::class,
            Syntax.PROTO_2
        )
    }
}
