/*
 * Wire proto2 message that wraps one required string plus unknown fields, with the adapter in
 * ADAPTER handling the wire format. Instances are equal when both the string and the unknown
 * fields match.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class StringMessage(
    @JvmField val value: String,
    unknownFields: ByteString
) : Message<StringMessage, Nothing>(ADAPTER, unknownFields) {

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<StringMessage> = PangleParamsAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            StringMessage::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<StringMessage>
    }

    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        return other is StringMessage &&
            unknownFields == other.unknownFields &&
            value == other.value
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Unknown-field hash u and string hash v give u * 37 + v. The result is stored so
            // later calls return it directly.
            result = result * 37 + value.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Prints base64 of the encoded message, so the string itself is not shown as text.
     */
    override fun toString(): String = ADAPTER.encodeByteString(this).base64()
}
