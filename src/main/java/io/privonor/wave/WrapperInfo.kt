/*
 * Carries one name and value string pair as a proto2 message, and TrackingParameters holds one in
 * its identifiers field. Equality, hashing and the Base64 toString follow the same pattern as
 * there.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class WrapperInfo(
    @JvmField val name: String,
    @JvmField val value: String,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<WrapperInfo, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        other !is WrapperInfo -> false
        else -> unknownFields == other.unknownFields && name == other.name && value == other.value
    }

    /**
     * With unknown-field hash u and field hashes n and v, the result is (u*37+n)*37+v; for
     * example, u=0, n=1 and v=2 give 39. It is cached unless it comes out 0.
     */
    override fun hashCode(): Int = hashCode.takeIf { it != 0 } ?: (((unknownFields.hashCode() * 37 + name.hashCode()) * 37 + (value.hashCode())).also { hashCode = it })

    override fun toString() = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<WrapperInfo> = StringPairAdapter(FieldEncoding.LENGTH_DELIMITED, WrapperInfo::class, Syntax.PROTO_2) as ProtoAdapter<WrapperInfo>
    }
}
