/*
 * Immutable top-level message bundling optional nested messages, three optional flags, a timeout
 * in milliseconds and a list of EventRecord entries, along with unknown bytes kept from decoding.
 * ConfigAdapter, held in ADAPTER, reads and writes it. equals and hashCode walk every field in the
 * same order, and toString encodes the whole message through that adapter. Instances are built
 * only through the constructor, since newBuilder always throws.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class Config(
    @JvmField val settings: ProtoEventPayload? = null,
    adapterConfigs: List<EventRecord> = emptyList(),
    @JvmField val flagOne: Boolean? = null,
    @JvmField val flagTwo: Boolean? = null,
    @JvmField val flagThree: Boolean? = null,
    @JvmField val mediator: DisabledLogsMessage? = null,
    @JvmField val placement: RequestBundle? = null,
    @JvmField val network: EventCollectionConfig? = null,
    @JvmField val tracking: FlagsMessage? = null,
    @JvmField val sdkInfo: WrappedRequest? = null,
    @JvmField val session: ToggleState? = null,
    @JvmField val device: PlaybackState? = null,
    @JvmField val timeoutMillis: Long? = null,
    @JvmField val retryPolicy: TimestampConfig? = null,
    @JvmField val primaryConfig: ProtoEnvelope? = null,
    @JvmField val fallbackConfig: ProtoEnvelope? = null,
    @JvmField val limits: TriStateConfig? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<Config, Nothing>(ADAPTER, unknownFields) {
    /**
     * The list is copied into an immutable list, so later changes to the caller's list do not
     * reach this field. A null element makes the copy throw, with adapter_configs naming the field
     * in the error.
     */
    @JvmField
    val adapterConfigs: List<EventRecord> = immutableCopyOf("adapter_configs", adapterConfigs)

    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Two configs are equal only when the unknown bytes and every field match. Null equals only
     * null, so an absent flag differs from false and an absent timeout differs from zero.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Config) return false
        if (unknownFields != other.unknownFields) return false
        if (settings != other.settings) return false
        if (adapterConfigs != other.adapterConfigs) return false
        if (flagOne != other.flagOne) return false
        if (flagTwo != other.flagTwo) return false
        if (flagThree != other.flagThree) return false
        if (mediator != other.mediator) return false
        if (placement != other.placement) return false
        if (network != other.network) return false
        if (tracking != other.tracking) return false
        if (sdkInfo != other.sdkInfo) return false
        if (session != other.session) return false
        if (device != other.device) return false
        if (timeoutMillis != other.timeoutMillis) return false
        if (retryPolicy != other.retryPolicy) return false
        if (primaryConfig != other.primaryConfig) return false
        if (fallbackConfig != other.fallbackConfig) return false
        if (limits != other.limits) return false
        return true
    }

    /**
     * Each step multiplies the running value by 37, wrapping on Int overflow, and adds the next
     * field's hash, with null adding 0. Seventeen fields follow the unknown-field hash, so the
     * field order here fixes the result. The value is cached in hashCode, and a computed zero is
     * recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (settings?.hashCode() ?: 0)
            result = result * 37 + adapterConfigs.hashCode()
            result = result * 37 + (flagOne?.hashCode() ?: 0)
            result = result * 37 + (flagTwo?.hashCode() ?: 0)
            result = result * 37 + (flagThree?.hashCode() ?: 0)
            result = result * 37 + (mediator?.hashCode() ?: 0)
            result = result * 37 + (placement?.hashCode() ?: 0)
            result = result * 37 + (network?.hashCode() ?: 0)
            result = result * 37 + (tracking?.hashCode() ?: 0)
            result = result * 37 + (sdkInfo?.hashCode() ?: 0)
            result = result * 37 + (session?.hashCode() ?: 0)
            result = result * 37 + (device?.hashCode() ?: 0)
            result = result * 37 + (timeoutMillis?.hashCode() ?: 0)
            result = result * 37 + (retryPolicy?.hashCode() ?: 0)
            result = result * 37 + (primaryConfig?.hashCode() ?: 0)
            result = result * 37 + (fallbackConfig?.hashCode() ?: 0)
            result = result * 37 + (limits?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Returns the base64 of the encoded bytes rather than a field listing, so reading it back
     * needs decoding through ADAPTER.
     */
    override fun toString(): String = ADAPTER.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Config> = ConfigAdapter(FieldEncoding.LENGTH_DELIMITED, Config::class, Syntax.PROTO_2)
    }
}
