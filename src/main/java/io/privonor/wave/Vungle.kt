/*
 * Defines a proto2 message with one required string, token. Encoding goes through the adapter held
 * in ADAPTER and given to the Message base class. Equality and a memoised hash cover token plus
 * unknown bytes, and toString shows the encoded form as base64.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

import okio.ByteString

/**
 * token is non-null and has no default, so every construction must supply it.
 */
class Vungle(
    @JvmField
    val token: String,
    unknownFields: ByteString
) : Message<Vungle, Nothing>(ADAPTER, unknownFields) {

    public override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    /**
     * Messages are equal when both the unknown bytes and token match.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Vungle) return false
        if (unknownFields != other.unknownFields) return false
        if (token != other.token) return false
        return true
    }

    /**
     * Memoised in the superclass once non-zero: the hash of the unknown bytes times 37, plus the
     * hash of token.
     */
    public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + token.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        // Cast to ProtoAdapter<Vungle> so the companion value matches the type the Message
        // constructor takes.
        @JvmField
        public val ADAPTER: ProtoAdapter<Vungle> = VungleParamsAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            Vungle::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<Vungle>
    }
}
