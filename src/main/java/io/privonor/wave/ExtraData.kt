/*
 * Immutable proto2 message wrapping one map from string keys to SharedExtraMessage values, encoded
 * and decoded by the ExtraAdapter held in ADAPTER. The map is stored through Wire's
 * immutableCopyOf, and equality and the cached hash depend only on that stored map and the unknown
 * fields. toString yields the Base64 of the encoded bytes.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf

import okio.ByteString

/**
 * Message holding a single map of string keys to SharedExtraMessage values.
 */
class ExtraData(
    entries: Map<String, SharedExtraMessage>,
    unknownFields: ByteString
) : Message<ExtraData, Nothing>(ADAPTER, unknownFields) {
    /**
     * The property holds the result of immutableCopyOf rather than the map passed in, so equals
     * and hashCode read that result.
     */
    @JvmField
    val entries: Map<String, SharedExtraMessage> = immutableCopyOf("extra", entries)

    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ExtraData) return false
        if (unknownFields != other.unknownFields) return false
        if (entries != other.entries) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + entries.hashCode()
            hashCode = result
        }
        return result
    }

    public override fun toString(): String = adapter.encodeByteString(this).base64()

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<ExtraData> = ExtraAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            ExtraData::class,
            Syntax.PROTO_2
        )
    }
}
