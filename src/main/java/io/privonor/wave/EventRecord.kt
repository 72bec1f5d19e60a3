/*
 * Carries one proto2 event message with an optional AdNetwork type, two optional strings and an
 * optional Long, and holds any unrecognised wire fields in unknownFields. Every field is nullable
 * and defaults to null. Equality checks unknownFields before the four fields, and the encoding
 * from AdapterConfigAdapter backs toString.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class EventRecord(
    @JvmField val eventType: AdNetwork? = null,
    @JvmField val eventName: String? = null,
    @JvmField val eventSource: String? = null,
    @JvmField val timestamp: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<EventRecord, Nothing>(ADAPTER, unknownFields) {
    /**
     * Throws AssertionError on every call, so there is no builder path; new values are built with
     * the constructor.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EventRecord) return false
        if (unknownFields != other.unknownFields) return false
        if (eventType != other.eventType) return false
        if (eventName != other.eventName) return false
        if (eventSource != other.eventSource) return false
        if (timestamp != other.timestamp) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each null field adds 0 before the next multiply. With only timestamp set to t, the
            // result is u times 37 to the fourth plus the hash of t, where u is the unknownFields
            // hash.
            result = result * 37 + (eventType?.hashCode() ?: 0)
            result = result * 37 + (eventName?.hashCode() ?: 0)
            result = result * 37 + (eventSource?.hashCode() ?: 0)
            result = result * 37 + (timestamp?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EventRecord> = AdapterConfigAdapter(
                FieldEncoding.LENGTH_DELIMITED,
                EventRecord::class,
                Syntax.PROTO_2
                ) as ProtoAdapter<EventRecord>
    }
}
