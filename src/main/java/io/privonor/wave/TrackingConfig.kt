/*
 * Holds a protobuf message of four fields plus any unknown wire bytes, as a Wire Message bound to
 * the shared ADAPTER. Equality and hashing cover every field and the unknown bytes, and toString
 * returns the encoded message as base64.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import okio.ByteString

internal class TrackingConfig(
    @JvmField val appInfo: Timestamp,
    @JvmField val deviceInfo: TrackingParameters,
    @JvmField val eventKind: EventKind,
    @JvmField val userInfo: PayloadWrapper,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<TrackingConfig, Nothing>(ADAPTER, unknownFields) {

    /**
     * Always throws, so new instances come only from the constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        "Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin"
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TrackingConfig) return false
        if (unknownFields != other.unknownFields) return false
        if (appInfo != other.appInfo) return false
        if (deviceInfo != other.deviceInfo) return false
        if (eventKind != other.eventKind) return false
        if (userInfo != other.userInfo) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited field, where zero means not yet computed, so a hash
        // that truly equals zero is recomputed on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + appInfo.hashCode()
            result = result * 37 + deviceInfo.hashCode()
            result = result * 37 + eventKind.hashCode()
            result = result * 37 + userInfo.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        // This single adapter instance is handed to each message's constructor, and toString
        // encodes through it.
        @JvmField
        public val ADAPTER : com.squareup.wire.ProtoAdapter<TrackingConfig> = EventAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            TrackingConfig::class,
            Syntax.PROTO_2,
        )
    }
}
