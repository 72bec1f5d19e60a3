/*
 * Wire protobuf message describing one tracked event: device, app, session and locale strings, a
 * duration, a timestamp and a sequence number. Every field is nullable but has no default, and
 * unknownFields has none either, so each constructor call passes all ten arguments.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class TrackingEvent(
    @JvmField val deviceId: String?,
    @JvmField val appId: String?,
    @JvmField val sessionId: String?,
    @JvmField val userAgent: String?,
    @JvmField val country: String?,
    @JvmField val durationMs: Double?,
    @JvmField val locale: String?,
    @JvmField val timestamp: Long?,
    @JvmField val sequence: Long?,
    unknownFields: ByteString,
) : Message<TrackingEvent, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * durationMs is compared as a boxed Double, so NaN equals NaN here and 0.0 differs from -0.0,
     * unlike primitive ==.
     */
    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        other !is TrackingEvent -> false
        else -> unknownFields == other.unknownFields && deviceId == other.deviceId && appId == other.appId && sessionId == other.sessionId && userAgent == other.userAgent && country == other.country && durationMs == other.durationMs && locale == other.locale && timestamp == other.timestamp && sequence == other.sequence
    }

    /**
     * durationMs hashes through Double.hashCode, which works from the bit pattern, so 0.0 and -0.0
     * hash apart just as equals tells them apart; null fields add 0 to the 37-multiplier fold.
     */
    override fun hashCode(): Int = hashCode.takeIf { it != 0 } ?: (((((((((unknownFields.hashCode() * 37 + deviceId.hashCode()) * 37 + appId.hashCode()) * 37 + sessionId.hashCode()) * 37 + userAgent.hashCode()) * 37 + country.hashCode()) * 37 + durationMs.hashCode()) * 37 + locale.hashCode()) * 37 + timestamp.hashCode()) * 37 + sequence.hashCode()).also { hashCode = it }

    /**
     * Prints the Base64 of the encoded message, not the field values.
     */
    override fun toString() = adapter.encodeByteString(this).base64()

    companion object {
        // The cast fixes only the static type; TrackingEventAdapter is the adapter that encodes
        // and decodes these messages.
        @JvmField
        val ADAPTER: ProtoAdapter<TrackingEvent> = TrackingEventAdapter(FieldEncoding.LENGTH_DELIMITED, TrackingEvent::class, Syntax.PROTO_2) as ProtoAdapter<TrackingEvent>
    }
}
