/*
 * Models a Wire proto2 message with three optional values: a flag, a Long timestamp and an Int
 * count. Its adapter is InstallReferrerConfigAdapter, through which toString encodes the message
 * to Base64. Equality and the cached hash cover the unknown fields and all three values.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import okio.ByteString

class TimestampConfig(
    @JvmField val enabled: Boolean? = null,
    @JvmField val timestamp: Long? = null,
    @JvmField val count: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<TimestampConfig, Nothing>(ADAPTER, unknownFields) {

    /**
     * Always throws, so instances must be created with the constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        "Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin"
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TimestampConfig) return false
        if (unknownFields != other.unknownFields) return false
        if (enabled != other.enabled) return false
        if (timestamp != other.timestamp) return false
        if (count != other.count) return false
        return true
    }

    /**
     * Cached in the inherited hashCode field after the first call. With unknown-field hash h and
     * all three values null, each step adds 0, giving h*37*37*37 = h*50653, wrapped to Int.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (enabled?.hashCode() ?: 0)
            result = result * 37 + (timestamp?.hashCode() ?: 0)
            result = result * 37 + (count?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        public val ADAPTER : com.squareup.wire.ProtoAdapter<TimestampConfig> = InstallReferrerConfigAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            TimestampConfig::class,
            Syntax.PROTO_2,
        )
    }
}
