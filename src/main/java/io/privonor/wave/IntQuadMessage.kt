/*
 * Carries four optional Int values as a proto2 message, encoded and decoded by the companion
 * MarginAdapter. A null field stays distinct from zero in equals, which compares Int? values.
 * hashCode folds each field in with multiplier 37, with null contributing 0.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class IntQuadMessage(
    @JvmField
    val first: Int?,
    @JvmField
    val second: Int?,
    @JvmField
    val third: Int?,
    @JvmField
    val fourth: Int?,
    unknownFields: ByteString
) : Message<IntQuadMessage, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws; instances are made with the constructor or decoded through ADAPTER.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is IntQuadMessage) return false
        if (unknownFields != other.unknownFields) return false
        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false
        if (fourth != other.fourth) return false
        return true
    }

    /**
     * Worked case: with unknown-field hash u and fields 1, 2, null, 4, the result is
     * ((u*37+1)*37+2)*37*37+4, with Int overflow wrapping. It is computed once and then stored in
     * the inherited hashCode field.
     */
    public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + first.hashCode()
            result = result * 37 + second.hashCode()
            result = result * 37 + third.hashCode()
            result = result * 37 + fourth.hashCode()
            hashCode = result
        }
        return result
    }

    public override fun toString(): String = adapter.encodeByteString(this).base64()

    public companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<IntQuadMessage> = MarginAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            IntQuadMessage::class,
            Syntax.PROTO_2
        )
    }
}
