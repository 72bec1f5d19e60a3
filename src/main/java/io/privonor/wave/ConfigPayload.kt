/*
 * Holds seven optional fields, each null when unset, as an immutable Wire message. Encoding and
 * decoding go through the companion ADAPTER, which is handed to the Message base class. Equality
 * and hashing cover every field plus the unknown-field bytes, and the hash is cached after its
 * first computation.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

import okio.ByteString

class ConfigPayload(
    @JvmField val sdkSettings: InstallButtonOptions? = null,
    @JvmField val deviceInfo: ConsentEnvelope? = null,
    @JvmField val appInfo: VideoOrientation? = null,
    @JvmField val networkInfo: FlagMeasurement? = null,
    @JvmField val debugEnabled: Boolean? = null,
    @JvmField val privacyInfo: StringTriple? = null,
    @JvmField val locationInfo: DeviceInfoMessage? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ConfigPayload, Nothing>(ADAPTER, unknownFields) {
    /**
     * This always throws, so every instance comes from the constructor; to get a changed value,
     * call the constructor again with the wanted fields.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; " +
                "see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConfigPayload) return false
        // Unknown-field bytes count toward equality, so two decoded payloads with identical named
        // fields but different leftover wire bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (sdkSettings != other.sdkSettings) return false
        if (deviceInfo != other.deviceInfo) return false
        if (appInfo != other.appInfo) return false
        if (networkInfo != other.networkInfo) return false
        if (debugEnabled != other.debugEnabled) return false
        if (privacyInfo != other.privacyInfo) return false
        if (locationInfo != other.locationInfo) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero means the hash has not been computed yet, so a hash that truly comes out as zero is
        // recomputed on every call. Null fields add 0, so with all seven unset the result is the
        // unknown-field hash multiplied by 37 seven times.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (sdkSettings?.hashCode() ?: 0)
            result = result * 37 + (deviceInfo?.hashCode() ?: 0)
            result = result * 37 + (appInfo?.hashCode() ?: 0)
            result = result * 37 + (networkInfo?.hashCode() ?: 0)
            result = result * 37 + (debugEnabled?.hashCode() ?: 0)
            result = result * 37 + (privacyInfo?.hashCode() ?: 0)
            result = result * 37 + (locationInfo?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * This prints the message's full wire encoding as base64 instead of field names, so the output
     * grows with the payload.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConfigPayload> = VideoUiOptionsAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            ConfigPayload::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<ConfigPayload>
    }
}
