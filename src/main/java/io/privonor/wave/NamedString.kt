/*
 * Wraps a single name string as a proto2 message encoded by IosExtAdapter, and keeps unknown wire
 * fields alongside it.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * name has a default and cannot be null, so equality never has to handle an absent name.
 */
class NamedString(
    @JvmField val name: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<NamedString, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NamedString) return false
        if (unknownFields != other.unknownFields) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // For unknownFields hash u and name hash n, the cached value is u*37 + n.
            result = result * 37 + name.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Yields the Base64 of the encoded message rather than the name itself.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<NamedString> = IosExtAdapter(
                FieldEncoding.LENGTH_DELIMITED,
                NamedString::class,
                Syntax.PROTO_2
                ) as ProtoAdapter<NamedString>
    }
}
