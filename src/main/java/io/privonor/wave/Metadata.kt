/*
 * Immutable proto2 message of four optional strings (name, title, description, url), encoded and
 * decoded by the CampaignAdapter stored in ADAPTER. Every constructor parameter has a default, so
 * Metadata() yields a message with all fields null and no unknown fields. Equality compares the
 * unknown fields first and then each string. The hash is computed once and cached, and toString
 * gives the Base64 of the encoded bytes.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

import okio.ByteString

public class Metadata(
    @JvmField
    val name: String? = null,
    @JvmField
    val title: String? = null,
    @JvmField
    val description: String? = null,
    @JvmField
    val url: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<Metadata, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError; use the constructor instead, whose defaults let a caller name
     * only the fields needed.
     */
    public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Metadata) return false
        if (unknownFields != other.unknownFields) return false
        if (name != other.name) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (url != other.url) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null field adds 0, so Metadata() hashes to h*37*37*37*37, where h is the hash of
            // the empty ByteString.
            result = result * 37 + (name?.hashCode() ?: 0)
            result = result * 37 + (title?.hashCode() ?: 0)
            result = result * 37 + (description?.hashCode() ?: 0)
            result = result * 37 + (url?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    public override fun toString(): String = adapter.encodeByteString(this).base64()

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<Metadata> = CampaignAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            Metadata::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<Metadata>
    }
}
