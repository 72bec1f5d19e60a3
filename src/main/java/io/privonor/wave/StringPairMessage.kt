/*
 * Wire proto2 message holding two non-nullable strings and any unknown fields, with value equality
 * and a cached hash over all three.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Both strings are non-nullable, so Kotlin callers cannot pass null for either one.
 */
class StringPairMessage(
    @JvmField
    val text1: String,
    @JvmField
    val text2: String,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<StringPairMessage, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is StringPairMessage) return false
        return unknownFields == other.unknownFields &&
            text1 == other.text1 &&
            text2 == other.text2
    }

    /**
     * The hash is u * 1369 + a * 37 + b for unknownFields hash u and text hashes a and b, saved in
     * the inherited hashCode field and recomputed only while it is still zero.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + text1.hashCode()
        result = result * 37 + text2.hashCode()
        hashCode = result
        return result
    }

    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<StringPairMessage> =
            MintegralParamsAdapter(FieldEncoding.LENGTH_DELIMITED, StringPairMessage::class, Syntax.PROTO_2) as ProtoAdapter<StringPairMessage>
    }
}
