/*
 * Defines a proto2 Wire message carrying a device Timestamp, TrackingParameters, a public key and
 * an optional signature, plus any unrecognized fields. Equality and hashing cover all of these,
 * and toString yields the encoded bytes as base64 instead of field text.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class KeyPayloadBundle(
    @JvmField val device: Timestamp,
    @JvmField val settings: TrackingParameters,
    @JvmField val publicKey: ByteString = ByteString.EMPTY,
    @JvmField val signature: ByteString? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<KeyPayloadBundle, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so instances can only be made through the constructor.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is KeyPayloadBundle) return false
        // Messages that differ only in unrecognized fields are treated as unequal.
        if (unknownFields != other.unknownFields) return false
        if (device != other.device) return false
        if (settings != other.settings) return false
        if (publicKey != other.publicKey) return false
        if (signature != other.signature) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in super.hashCode, and 0 means not yet computed, so a result that
        // truly equals 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + device.hashCode()
            result = result * 37 + settings.hashCode()
            result = result * 37 + publicKey.hashCode()
            // A null signature contributes 0 to the hash.
            result = result * 37 + (signature?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Each call serializes the whole message through the adapter before base64 encoding it.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        // The adapter is cast to ProtoAdapter<KeyPayloadBundle> without a check, and this cast is
        // what ties encoding to this class.
        @JvmField
        val ADAPTER: ProtoAdapter<KeyPayloadBundle> = InspectEventAdapter(
                FieldEncoding.LENGTH_DELIMITED,
                KeyPayloadBundle::class,
                Syntax.PROTO_2
                ) as ProtoAdapter<KeyPayloadBundle>
    }
}
