/*
 * Carries one event to be logged as an immutable proto2 message, encoded and decoded by
 * ExternalEventRequestAdapter. Only timestamp, userInfo and origin have no default. The byte and
 * message fields default to null and unknownFields defaults to empty, so callers such as
 * reportLoggerEvent name only what they set. equals and the cached hashCode cover every field plus
 * unknownFields, and toString yields the Base64 of the encoded bytes.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class ExternalEventRequest (
    @JvmField
    val timestamp: Timestamp,
    @JvmField
    val userInfo: TrackingParameters,
    @JvmField
    val extra: ByteString? = null,
    @JvmField
    val payload: TransactionBatchMessage? = null,
    @JvmField
    val origin: AdLoggerRule?,
    @JvmField
    val extraBytes: ByteString? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ExternalEventRequest, Nothing>(ADAPTER, unknownFields) {

    /**
     * Always throws, so instances come only from the constructor.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ExternalEventRequest) return false
        return unknownFields == other.unknownFields && timestamp == other.timestamp && userInfo == other.userInfo && extra == other.extra && payload == other.payload && origin == other.origin && extraBytes == other.extraBytes
    }

    override fun hashCode(): Int {
        var result = hashCode
        // 0 marks an empty cache; the computed value is stored in the hashCode property inherited
        // from Message. A true result of 0 is recomputed each time.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + timestamp.hashCode()
            result = result * 37 + userInfo.hashCode()
            result = result * 37 + (extra?.hashCode() ?: 0)
            result = result * 37 + (payload?.hashCode() ?: 0)
            result = result * 37 + (origin?.hashCode() ?: 0)
            result = result * 37 + (extraBytes?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String = ADAPTER.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ExternalEventRequest> = ExternalEventRequestAdapter(
            FieldEncoding.LENGTH_DELIMITED, ExternalEventRequest::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<ExternalEventRequest>
    }
}
