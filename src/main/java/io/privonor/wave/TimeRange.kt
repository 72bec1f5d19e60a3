/*
 * Holds one immutable proto2 message with two optional Long bounds, start and end, encoded through
 * the ClockAdapter in ADAPTER.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Either bound may be null on its own, and nothing here checks that start is at most end.
 */
class TimeRange(
    @JvmField
    val start: Long?,
    @JvmField
    val end: Long?, unknownFields: ByteString
) : Message<TimeRange, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TimeRange) return false
        return unknownFields == other.unknownFields && start == other.start && end == other.end
    }

    /**
     * With both bounds null, the result is u * 37 * 37, where u is the hash of unknownFields; it
     * is cached in the inherited hashCode field after the first call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (start?.hashCode() ?: 0)
            result = result * 37 + (end?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String = ADAPTER.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TimeRange> = ClockAdapter(
            FieldEncoding.LENGTH_DELIMITED, TimeRange::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<TimeRange>
    }
}
