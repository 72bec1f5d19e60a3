/*
 * Holds battery and power-state readings as an immutable proto2 message of ten nullable fields
 * plus kept unknown bytes, encoded by ADAPTER. An absent reading stays null instead of taking a
 * default. equals, hashCode and toString all go over every field.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class SdkEventPayload(@JvmField val batteryStatus: String?, @JvmField val batteryLevel: Int?, @JvmField val batteryTemperature: Double?, @JvmField val chargeTimeRemaining: Long?, @JvmField val powerSource: String?, @JvmField val isCharging: Boolean?, @JvmField val isPowerSaveMode: Boolean?, @JvmField val isBatteryLow: Boolean?, @JvmField val isIgnoringBatteryOptimizations: Boolean?, @JvmField val isDeviceIdle: Boolean?, unknownFields: ByteString) : Message<SdkEventPayload, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws; make a new instance with all eleven constructor arguments instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SdkEventPayload) return false
    if (unknownFields != other.unknownFields) return false
    if (batteryStatus != other.batteryStatus) return false
    if (batteryLevel != other.batteryLevel) return false
    if (batteryTemperature != other.batteryTemperature) return false
    if (chargeTimeRemaining != other.chargeTimeRemaining) return false
    if (powerSource != other.powerSource) return false
    if (isCharging != other.isCharging) return false
    if (isPowerSaveMode != other.isPowerSaveMode) return false
    if (isBatteryLow != other.isBatteryLow) return false
    if (isIgnoringBatteryOptimizations != other.isIgnoringBatteryOptimizations) return false
    if (isDeviceIdle != other.isDeviceIdle) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      // With all ten fields null the result is U times 37 to the tenth, wrapped to Int, where U is
      // the unknownFields hash; each field that is set adds its own hash times a power of 37.
      result = unknownFields.hashCode()
      result = result * 37 + (batteryStatus?.hashCode() ?: 0)
      result = result * 37 + (batteryLevel?.hashCode() ?: 0)
      result = result * 37 + (batteryTemperature?.hashCode() ?: 0)
      // Long.hashCode folds the high 32 bits into the low 32 (value xor value ushr 32), so 5 gives
      // 5.
      result = result * 37 + (chargeTimeRemaining?.hashCode() ?: 0)
      result = result * 37 + (powerSource?.hashCode() ?: 0)
      result = result * 37 + (isCharging?.hashCode() ?: 0)
      result = result * 37 + (isPowerSaveMode?.hashCode() ?: 0)
      result = result * 37 + (isBatteryLow?.hashCode() ?: 0)
      result = result * 37 + (isIgnoringBatteryOptimizations?.hashCode() ?: 0)
      result = result * 37 + (isDeviceIdle?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Printing an instance serializes it, and the Base64 text has no field names.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SdkEventPayload> = BatteryAndPowerAdapter(FieldEncoding.LENGTH_DELIMITED, SdkEventPayload::class, Syntax.PROTO_2) as ProtoAdapter<SdkEventPayload>
  }
}
