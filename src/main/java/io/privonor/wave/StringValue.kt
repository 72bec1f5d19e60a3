/*
 * Wraps one non-null string value in a proto2 message encoded and decoded through SessionAdapter;
 * it has the same shape as NamedString but is a separate type.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class StringValue(
    @JvmField val value: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<StringValue, Nothing>(ADAPTER, unknownFields) {
    /**
     * Calling this always fails, so code that copies messages through builders cannot be used with
     * this class.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is StringValue) return false
        if (unknownFields != other.unknownFields) return false
        // Compares string content, so a value that differs only in letter case is a different
        // message.
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + value.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Returns the Base64 text of the encoding, not value.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<StringValue> = SessionAdapter(
                FieldEncoding.LENGTH_DELIMITED,
                StringValue::class,
                Syntax.PROTO_2
                ) as ProtoAdapter<StringValue>
    }
}
