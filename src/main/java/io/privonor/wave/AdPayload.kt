/*
 * Holds one ad's creative fields as an immutable protobuf message whose encoding and decoding go
 * through the shared ADAPTER. Equality and hashing cover every field plus the unknown fields kept
 * from decoding. The hash is computed once and cached in the base message. toString does not list
 * the fields; it prints the encoded bytes as base64.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class AdPayload(
    @JvmField val title: String?,
    @JvmField val description: String?,
    @JvmField val clickUrl: String?,
    @JvmField val imageUrl: String?,
    @JvmField val trackingUrl: String?,
    @JvmField val endCard: Timestamp?,
    @JvmField val videoUrl: String?,
    @JvmField val startAction: Timestamp?,
    @JvmField val endAction: Timestamp?,
    @JvmField val skippable: Boolean?,
    unknownFields: ByteString
) : Message<AdPayload, Nothing>(ADAPTER, unknownFields) {

    /**
     * Calling newBuilder always throws, so copies have to be made through the constructor.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AdPayload) return false
        if (unknownFields != other.unknownFields) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (clickUrl != other.clickUrl) return false
        if (imageUrl != other.imageUrl) return false
        if (trackingUrl != other.trackingUrl) return false
        if (endCard != other.endCard) return false
        if (videoUrl != other.videoUrl) return false
        if (startAction != other.startAction) return false
        if (endAction != other.endAction) return false
        if (skippable != other.skippable) return false
        return true
    }

    /**
     * The hash is cached in the inherited hashCode slot, where 0 means not yet computed, so a
     * message whose hash really is 0 recomputes it on every call. Each step multiplies by 37 and
     * adds the field's hash, or 0 for a null field.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (title?.hashCode() ?: 0)
            result = result * 37 + (description?.hashCode() ?: 0)
            result = result * 37 + (clickUrl?.hashCode() ?: 0)
            result = result * 37 + (imageUrl?.hashCode() ?: 0)
            result = result * 37 + (trackingUrl?.hashCode() ?: 0)
            result = result * 37 + (endCard?.hashCode() ?: 0)
            result = result * 37 + (videoUrl?.hashCode() ?: 0)
            result = result * 37 + (startAction?.hashCode() ?: 0)
            result = result * 37 + (endAction?.hashCode() ?: 0)
            result = result * 37 + (skippable?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Two messages with equal fields print the same string, since the output is just the base64 of
     * their encoded bytes.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AdPayload> = UserAgentAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            AdPayload::class,
            Syntax.PROTO_2
        )
    }
}
