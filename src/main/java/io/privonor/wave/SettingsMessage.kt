/*
 * Holds a protobuf settings message with an id, a vendor map and several optional flags, and
 * ConsentAdapter encodes and decodes it under proto2 rules. The vendor map is copied into an
 * immutable map at construction. Equality compares every field plus the unknown fields, and the
 * hash is computed once and cached in the base message. Builders are not supported, so copy is the
 * way to derive a changed message, and toString prints the encoded bytes as base64.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class SettingsMessage(
    @JvmField val id: String? = null,
    @JvmField val flagB: Boolean? = null,
    additionalVendors: Map<String?, String?> = emptyMap(),
    @JvmField val flagC: Boolean? = null,
    @JvmField val flagD: Boolean? = null,
    @JvmField val flagE: Boolean? = null,
    @JvmField val flagF: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<SettingsMessage, Nothing>(ADAPTER, unknownFields) {
    @JvmField val additionalVendors: Map<String?, String?> = immutableCopyOf("additional_vendors", additionalVendors)

    /**
     * Always throws, so new instances come from the constructor or copy.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    /**
     * Only flagC, flagD, flagE and the unknown fields can be changed here; id, flagB, the vendor
     * map and flagF are carried over.
     */
    fun copy(
        flagC: Boolean? = this.flagC,
        flagD: Boolean? = this.flagD,
        flagE: Boolean? = this.flagE,
        unknownFields: ByteString = this.unknownFields
    ): SettingsMessage = SettingsMessage(id, flagB, additionalVendors, flagC, flagD, flagE, flagF, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SettingsMessage) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (flagB != other.flagB) return false
        if (additionalVendors != other.additionalVendors) return false
        if (flagC != other.flagC) return false
        if (flagD != other.flagD) return false
        if (flagE != other.flagE) return false
        if (flagF != other.flagF) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero means the hash is not yet computed, so a hash that comes out as zero is recomputed
        // on each call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (id?.hashCode() ?: 0)
            result = result * 37 + (flagB?.hashCode() ?: 0)
            result = result * 37 + additionalVendors.hashCode()
            result = result * 37 + (flagC?.hashCode() ?: 0)
            result = result * 37 + (flagD?.hashCode() ?: 0)
            result = result * 37 + (flagE?.hashCode() ?: 0)
            result = result * 37 + (flagF?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Prints the whole message as encoded bytes rather than field by field, so reading it requires
     * decoding through ADAPTER.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        // The cast to the message's adapter type is unchecked; this same ADAPTER is passed to the
        // Message base class by the constructor.
        @JvmField
        val ADAPTER: ProtoAdapter<SettingsMessage> = ConsentAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            SettingsMessage::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<SettingsMessage>
    }
}
