/*
 * Immutable proto2 message with six optional fields: key and secret strings, an Endpoint, and
 * region, host and version strings. CredentialsAdapter, passed to the Message base through
 * ADAPTER, does the wire encoding, and toString Base64-encodes that output. Equality and the
 * cached hash span all six fields and the unknown fields.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

import okio.ByteString

class Credentials(
    @JvmField
    val key: String?,
    @JvmField
    val secret: String?,
    @JvmField
    val endpoint: Endpoint?,
    @JvmField
    val region: String?,
    @JvmField
    val host: String?,
    @JvmField
    val version: String?,
    unknownFields: ByteString
) : Message<Credentials, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError; instances are built only through the constructor.
     */
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Credentials) return false
        // Unknown fields are compared first, so a message decoded with extra unrecognised fields
        // is not equal to one built from the same six values.
        if (unknownFields != other.unknownFields) return false
        if (key != other.key) return false
        if (secret != other.secret) return false
        if (endpoint != other.endpoint) return false
        if (region != other.region) return false
        if (host != other.host) return false
        if (version != other.version) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = hashCode
        // Zero marks the inherited cache as empty; the value is written back once computed, which
        // relies on every field being a val that cannot change afterwards.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (key?.hashCode() ?: 0)
            result = result * 37 + (secret?.hashCode() ?: 0)
            result = result * 37 + (endpoint?.hashCode() ?: 0)
            result = result * 37 + (region?.hashCode() ?: 0)
            result = result * 37 + (host?.hashCode() ?: 0)
            result = result * 37 + (version?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    public override fun toString(): String = adapter.encodeByteString(this).base64()

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<Credentials> = CredentialsAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            Credentials::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<Credentials>
    }
}
