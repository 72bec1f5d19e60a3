/*
 * Immutable proto2 message describing an event by optional name, source, destination, Long
 * timestamp and nested AppDetails category, coded by the companion AppAdapter. All five fields are
 * nullable, so a decoded event may lack any of them, including the timestamp. Equality and hashing
 * compare every field and the unknown-field bytes, and they recurse into the category's own
 * implementation.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

public class TimestampedEvent(
    @JvmField
    public val eventName: String?,
    @JvmField
    public val sourceId: String?,
    @JvmField
    public val destination: String?,
    @JvmField
    public val timestamp: Long?,
    @JvmField
    public val category: AppDetails?,
    unknownFields: ByteString,
) : Message<TimestampedEvent, Nothing>(ADAPTER, unknownFields) {
    @Suppress("DEPRECATION")
    override fun newBuilder(): Nothing = throw
            java.lang.AssertionError("Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TimestampedEvent) return false
        if (unknownFields != other.unknownFields) return false
        if (eventName != other.eventName) return false
        if (sourceId != other.sourceId) return false
        if (destination != other.destination) return false
        // timestamp is a boxed Long?, so != compares values, not references.
        if (timestamp != other.timestamp) return false
        if (category != other.category) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + eventName.hashCode()
            result = result * 37 + sourceId.hashCode()
            result = result * 37 + destination.hashCode()
            // Long.hashCode folds the high and low 32 bits together, so timestamps that differ
            // only in the high half still change the hash. A null timestamp adds 0.
            result = result * 37 + timestamp.hashCode()
            result = result * 37 + category.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String
        = adapter.encodeByteString(this).base64()

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<TimestampedEvent> =
            AppAdapter(FieldEncoding.LENGTH_DELIMITED, TimestampedEvent::class, Syntax.PROTO_2)
    }
}
