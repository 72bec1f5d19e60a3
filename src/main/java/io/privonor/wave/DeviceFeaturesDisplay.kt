/*
 * Holds one proto2 message of twelve optional fields, each null when unset, plus any unknown
 * fields kept from decoding. Equality and hashing cover the unknown fields and every declared
 * field, and the hash is cached in the message after it is first computed. Encoding and the base64
 * text of toString both go through the shared ADAPTER, and instances are immutable and built only
 * through the constructor.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

import okio.ByteString

class DeviceFeaturesDisplay(
    @JvmField
    val enabled: Boolean?,
    @JvmField
    val volume: Float?,
    @JvmField
    val muted: Boolean?,
    @JvmField
    val retries: Int?,
    @JvmField
    val label: String?,
    @JvmField
    val tag: String?,
    @JvmField
    val scale: Float?,
    @JvmField
    val host: String?,
    @JvmField
    val port: Int?,
    @JvmField
    val secure: Boolean?,
    @JvmField
    val timeout: Int?,
    @JvmField
    val verbose: Boolean?,
    unknownFields: ByteString
) : Message<DeviceFeaturesDisplay, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so callers must construct instances directly with all twelve values and
     * unknownFields.
     */
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DeviceFeaturesDisplay) return false
        // Unknown fields are compared first, so two messages with identical declared fields but
        // different retained unknown bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (enabled != other.enabled) return false
        if (volume != other.volume) return false
        if (muted != other.muted) return false
        if (retries != other.retries) return false
        if (label != other.label) return false
        if (tag != other.tag) return false
        if (scale != other.scale) return false
        if (host != other.host) return false
        if (port != other.port) return false
        if (secure != other.secure) return false
        if (timeout != other.timeout) return false
        if (verbose != other.verbose) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        // Zero marks the cache as empty, so a hash that really works out to 0 is recomputed on
        // every call.
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the field's hash, with null counting as 0; for
            // example, a running 5 with enabled null becomes 185.
            result = result * 37 + (enabled?.hashCode() ?: 0)
            result = result * 37 + (volume?.hashCode() ?: 0)
            result = result * 37 + (muted?.hashCode() ?: 0)
            result = result * 37 + (retries?.hashCode() ?: 0)
            result = result * 37 + (label?.hashCode() ?: 0)
            result = result * 37 + (tag?.hashCode() ?: 0)
            result = result * 37 + (scale?.hashCode() ?: 0)
            result = result * 37 + (host?.hashCode() ?: 0)
            result = result * 37 + (port?.hashCode() ?: 0)
            result = result * 37 + (secure?.hashCode() ?: 0)
            result = result * 37 + (timeout?.hashCode() ?: 0)
            result = result * 37 + (verbose?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Yields base64 of the encoded bytes rather than field names, so decode it with ADAPTER to
     * read the values.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<DeviceFeaturesDisplay> = DisplayAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            DeviceFeaturesDisplay::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<DeviceFeaturesDisplay>
    }
}
