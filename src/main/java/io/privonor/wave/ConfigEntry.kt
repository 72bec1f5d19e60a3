/*
 * Models one proto2 message with two optional FloatPointMessage values, an optional ClickType, a
 * required Orientation, an optional flag and an optional ratio, and keeps unread wire data in
 * unknownFields. The companion ADAPTER is handed to the Wire Message base, so encoding and
 * toString run through it. equals and hashCode cover every field plus unknownFields.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * status alone has no default and cannot be null; a null in any other field means that field is
 * absent.
 */
class ConfigEntry(
    @JvmField val primary: FloatPointMessage? = null,
    @JvmField val secondary: FloatPointMessage? = null,
    @JvmField val platform: ClickType? = null,
    @JvmField val status: Orientation,
    @JvmField val enabled: Boolean? = null,
    @JvmField val ratio: Double? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ConfigEntry, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConfigEntry) return false
        if (unknownFields != other.unknownFields) return false
        if (primary != other.primary) return false
        if (secondary != other.secondary) return false
        if (platform != other.platform) return false
        if (status != other.status) return false
        if (enabled != other.enabled) return false
        if (ratio != other.ratio) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero means the hash is not cached yet, so a hash that really sums to zero is recomputed
        // on every call; Int overflow in the multiplications wraps silently.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (primary?.hashCode() ?: 0)
            result = result * 37 + (secondary?.hashCode() ?: 0)
            result = result * 37 + (platform?.hashCode() ?: 0)
            result = result * 37 + status.hashCode()
            result = result * 37 + (enabled?.hashCode() ?: 0)
            result = result * 37 + (ratio?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Prints the Base64 of the encoded bytes, not the field values.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConfigEntry> = ClickAdapter(
                FieldEncoding.LENGTH_DELIMITED,
                ConfigEntry::class,
                Syntax.PROTO_2
                ) as ProtoAdapter<ConfigEntry>
    }
}
