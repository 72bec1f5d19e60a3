/*
 * Holds one proto2 message with retained unknown fields, three required fields (context, format
 * and adUnitId) and five that may be null (device, country, locale, appVersion and extra).
 * Equality compares the unknown fields and then all eight fields. hashCode folds the same values
 * with a factor of 37 and caches the result in the message. ADAPTER, cast from AdRequestAdapter,
 * does the encoding behind toString.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

import okio.ByteString

class SdkLogRequest(
    @JvmField
    val context: Timestamp,
    @JvmField
    val format: ServerLogLevel,
    @JvmField
    val adUnitId: String,
    @JvmField
    val device: TrackingParameters?,
    @JvmField
    val country: String?,
    @JvmField
    val locale: String?,
    @JvmField
    val appVersion: String?,
    @JvmField
    val extra: ExtraData?,
    unknownFields: ByteString
) : Message<SdkLogRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so instances are built only with the constructor.
     */
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SdkLogRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (context != other.context) return false
        if (format != other.format) return false
        if (adUnitId != other.adUnitId) return false
        if (device != other.device) return false
        if (country != other.country) return false
        if (locale != other.locale) return false
        if (appVersion != other.appVersion) return false
        if (extra != other.extra) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + context.hashCode()
            result = result * 37 + format.hashCode()
            result = result * 37 + adUnitId.hashCode()
            // Required fields hash directly, while optional ones add 0 when null; for example, a
            // running 2 becomes 74 after a null device.
            result = result * 37 + (device?.hashCode() ?: 0)
            result = result * 37 + (country?.hashCode() ?: 0)
            result = result * 37 + (locale?.hashCode() ?: 0)
            result = result * 37 + (appVersion?.hashCode() ?: 0)
            result = result * 37 + (extra?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Returns base64 of the encoded message, not a readable listing of fields.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        public val ADAPTER: ProtoAdapter<SdkLogRequest> = AdRequestAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            SdkLogRequest::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<SdkLogRequest>
    }
}
