/*
 * Wire proto2 message with four string fields, of which only text3 is non-nullable, plus unknown
 * fields handed with the companion ADAPTER to the Message base. Equality and hashing cover
 * unknownFields and all four strings.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class QuadStringMessage(
    @JvmField
    val text1: String?,
    @JvmField
    val text2: String?,
    @JvmField
    val text3: String,
    @JvmField
    val text4: String?,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<QuadStringMessage, Nothing>(ADAPTER, unknownFields) {
    /**
     * Every call throws AssertionError, so a modified copy must be made by calling the constructor
     * again with the changed values.
     */
    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is QuadStringMessage) return false
        return unknownFields == other.unknownFields &&
            text1 == other.text1 &&
            text2 == other.text2 &&
            text3 == other.text3 &&
            text4 == other.text4
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + (text1?.hashCode() ?: 0)
        result = result * 37 + (text2?.hashCode() ?: 0)
        // text3 cannot be null, so its hash is taken directly, while the other three strings fall
        // back to 0 when null.
        result = result * 37 + text3.hashCode()
        result = result * 37 + (text4?.hashCode() ?: 0)
        hashCode = result
        return result
    }

    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<QuadStringMessage> =
            VungleRequestAdExtAdapter(FieldEncoding.LENGTH_DELIMITED, QuadStringMessage::class, Syntax.PROTO_2) as ProtoAdapter<QuadStringMessage>
    }
}
