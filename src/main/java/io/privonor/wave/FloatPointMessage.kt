/*
 * Carries two required Float values as a Wire proto2 message whose encoding is delegated to
 * FloatPointMessageAdapter through ADAPTER. Equality, a cached hash and a base64 toString are
 * built the same way as in the other messages here.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Neither float is nullable or has a default, so every instance has both. With no copy method,
 * changing one value means calling the constructor again.
 */
public class FloatPointMessage(
    @JvmField public val firstFloat: Float,
    @JvmField public val secondFloat: Float,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<FloatPointMessage, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing =
            throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FloatPointMessage) return false
        if (unknownFields != other.unknownFields) return false
        if (firstFloat != other.firstFloat) return false
        if (secondFloat != other.secondFloat) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // With an unknownFields hash of h, the result is (h*37 + firstFloat hash)*37 + secondFloat
        // hash, wrapped to Int. The result is stored in the base class cache.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + firstFloat.hashCode()
            result = result * 37 + secondFloat.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = adapter.encodeByteString(this).base64()

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<FloatPointMessage> =
                FloatPointMessageAdapter(FieldEncoding.LENGTH_DELIMITED, FloatPointMessage::class,
                Syntax.PROTO_2)
    }
}
