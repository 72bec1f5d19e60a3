/*
 * Wire proto2 message carrying one device snapshot: root, debug and charging flags, battery, CPU
 * count, memory, model, brightness, uptime, screen size, OS version, locale and three lists of
 * temperature readings. Scalar fields are nullable so an unset field stays distinct from zero,
 * while the lists default to empty. Equality, hashing and the base64 toString all cover the
 * unknown fields too, and ADAPTER does the encoding.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf

import okio.ByteString

class DeviceStatsMessage(
    @JvmField val rooted: Boolean? = null,
    @JvmField val batteryLevel: Int? = null,
    @JvmField val charging: Boolean? = null,
    @JvmField val debuggable: Boolean? = null,
    @JvmField val cpuCores: Int? = null,
    @JvmField val ramMb: Int? = null,
    @JvmField val model: String? = null,
    @JvmField val maxBrightness: Float? = null,
    cpuTemperatures: List<Float> = emptyList(),
    gpuTemperatures: List<Float> = emptyList(),
    skinTemperatures: List<Float> = emptyList(),
    @JvmField val uptimeMillis: Long? = null,
    @JvmField val screenWidth: Int? = null,
    @JvmField val screenHeight: Int? = null,
    @JvmField val osVersion: String? = null,
    @JvmField val locale: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeviceStatsMessage, Nothing>(ADAPTER, unknownFields) {

    /**
     * immutableCopyOf keeps a list the caller can no longer change and rejects null elements,
     * naming the list in the error.
     */
    @JvmField val cpuTemperatures: List<Float> = immutableCopyOf("temperature_cpu", cpuTemperatures)

    @JvmField val gpuTemperatures: List<Float> = immutableCopyOf("temperature_gpu", gpuTemperatures)

    @JvmField val skinTemperatures: List<Float> = immutableCopyOf("temperature_skin", skinTemperatures)

    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Lists compare element by element, so the same readings in another order make the messages
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DeviceStatsMessage) return false
        if (unknownFields != other.unknownFields) return false
        if (rooted != other.rooted) return false
        if (batteryLevel != other.batteryLevel) return false
        if (charging != other.charging) return false
        if (debuggable != other.debuggable) return false
        if (cpuCores != other.cpuCores) return false
        if (ramMb != other.ramMb) return false
        if (model != other.model) return false
        if (maxBrightness != other.maxBrightness) return false
        if (cpuTemperatures != other.cpuTemperatures) return false
        if (gpuTemperatures != other.gpuTemperatures) return false
        if (skinTemperatures != other.skinTemperatures) return false
        if (uptimeMillis != other.uptimeMillis) return false
        if (screenWidth != other.screenWidth) return false
        if (screenHeight != other.screenHeight) return false
        if (osVersion != other.osVersion) return false
        if (locale != other.locale) return false
        return true
    }

    /**
     * The unknown-fields hash and then each of the 16 fields fold in as result*37 + hash, so the
     * unknown-fields hash ends up scaled by 37 to the 16th power in Int arithmetic that wraps on
     * overflow; unset scalars add 0. Swapping screenWidth 1080 with screenHeight 1920 changes the
     * result, because each position carries a different power of 37. The value is cached, but a
     * result of 0 is recomputed every call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (rooted?.hashCode() ?: 0)
            result = result * 37 + (batteryLevel?.hashCode() ?: 0)
            result = result * 37 + (charging?.hashCode() ?: 0)
            result = result * 37 + (debuggable?.hashCode() ?: 0)
            result = result * 37 + (cpuCores?.hashCode() ?: 0)
            result = result * 37 + (ramMb?.hashCode() ?: 0)
            result = result * 37 + (model?.hashCode() ?: 0)
            result = result * 37 + (maxBrightness?.hashCode() ?: 0)
            result = result * 37 + cpuTemperatures.hashCode()
            result = result * 37 + gpuTemperatures.hashCode()
            result = result * 37 + skinTemperatures.hashCode()
            result = result * 37 + (uptimeMillis?.hashCode() ?: 0)
            result = result * 37 + (screenWidth?.hashCode() ?: 0)
            result = result * 37 + (screenHeight?.hashCode() ?: 0)
            result = result * 37 + (osVersion?.hashCode() ?: 0)
            result = result * 37 + (locale?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Gives the base64 of the encoded message rather than a field listing.
     */
    override fun toString(): String = ADAPTER.encodeByteString(this).base64()
    
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<DeviceStatsMessage> = DeviceFeaturesHardwareAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            DeviceStatsMessage::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<DeviceStatsMessage>
    }
}
