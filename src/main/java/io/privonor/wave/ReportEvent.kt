/*
 * Proto2 message value with four optional fields (id, number, name and a nested ErrorResponse)
 * plus unrecognized field bytes that are kept for re-encoding. Its ADAPTER, a UserAdapter cast to
 * this type, handles encoding and decoding. Equality and the cached hash compare the same five
 * values in the same order.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class ReportEvent(
    @JvmField val id: String? = null,
    @JvmField val number: Int? = null,
    @JvmField val name: String? = null,
    @JvmField val errorResponse: ErrorResponse? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReportEvent, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin and throws when called from Java; instances come from the constructor or
     * from decoding through ADAPTER.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ReportEvent) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (number != other.number) return false
        if (name != other.name) return false
        if (errorResponse != other.errorResponse) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, and a cached 0 means not yet computed, so a message whose full
        // hash is 0 recomputes it on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + number.hashCode()
            result = result * 37 + name.hashCode()
            result = result * 37 + errorResponse.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Returns base64 of the encoded bytes, so the text shows wire data rather than field values.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ReportEvent> = UserAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            ReportEvent::class,
            Syntax.PROTO_2,
        ) as ProtoAdapter<ReportEvent>
    }
}
