/*
 * Records a labelled time span as a proto2 message with an optional label, optional start and end
 * Long values and an optional tag, encoded by StorageAdapter. Nothing here checks that endTime
 * follows startTime or that both are set, so any combination of nulls and values is accepted.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class TrackingRecord(
    @JvmField val label: String? = null,
    @JvmField val startTime: Long? = null,
    @JvmField val endTime: Long? = null,
    @JvmField val tag: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<TrackingRecord, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TrackingRecord) return false
        if (unknownFields != other.unknownFields) return false
        if (label != other.label) return false
        // A Long? comparison uses boxed equals, so null equals only null and a set value equals
        // only the same number.
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (tag != other.tag) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Every field is nullable, so each adds 0 when absent. With all four fields null, the
            // hash is u*37^4 for unknownFields hash u.
            result = result * 37 + (label?.hashCode() ?: 0)
            result = result * 37 + (startTime?.hashCode() ?: 0)
            result = result * 37 + (endTime?.hashCode() ?: 0)
            result = result * 37 + (tag?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TrackingRecord> = StorageAdapter(
                FieldEncoding.LENGTH_DELIMITED,
                TrackingRecord::class,
                Syntax.PROTO_2
                ) as ProtoAdapter<TrackingRecord>
    }
}
