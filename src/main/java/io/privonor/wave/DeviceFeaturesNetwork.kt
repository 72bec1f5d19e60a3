/*
 * Holds one network snapshot as an immutable Wire proto2 message with eleven fields: nullable
 * scalars that stay null when absent, two string lists, and unrecognized wire bytes kept in
 * unknownFields. ADAPTER is passed to the Message base, and toString encodes through it.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class DeviceFeaturesNetwork(
  @JvmField val networkType: Int?,
  @JvmField val networkSubtype: Int?,
  @JvmField val networkGroup: Int?,
  @JvmField val isMetered: Boolean?,
  transportTypes: List<String>,
  capabilities: List<String>,
  @JvmField val bandwidth: Long?,
  @JvmField val isRoaming: Boolean?,
  @JvmField val isVpn: Boolean?,
  @JvmField val isWifi: Boolean?,
  @JvmField val carrierName: String?,
  unknownFields: ByteString
) : Message<DeviceFeaturesNetwork, Nothing>(ADAPTER, unknownFields) {
  /**
   * Stored as an unmodifiable copy, so later edits to the caller's list cannot change this message
   * or its cached hash.
   */
  @JvmField
  val transportTypes: List<String> = immutableCopyOf("transportTypes", transportTypes)

  /**
   * Copied the same way; list equality is order-sensitive, so the same strings in another order
   * make two messages unequal.
   */
  @JvmField
  val capabilities: List<String> = immutableCopyOf("capabilities", capabilities)

  /**
   * Always throws AssertionError; make a changed message by calling the constructor again.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * A null field equals only null, so an absent isWifi differs from isWifi = false.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceFeaturesNetwork) return false
    if (unknownFields != other.unknownFields) return false
    if (networkType != other.networkType) return false
    if (networkSubtype != other.networkSubtype) return false
    if (networkGroup != other.networkGroup) return false
    if (isRoaming != other.isRoaming) return false
    if (transportTypes != other.transportTypes) return false
    if (capabilities != other.capabilities) return false
    if (bandwidth != other.bandwidth) return false
    if (isMetered != other.isMetered) return false
    if (isVpn != other.isVpn) return false
    if (isWifi != other.isWifi) return false
    if (carrierName != other.carrierName) return false
    return true
  }

  /**
   * Caches in the base class's hashCode field, with 0 meaning not yet computed, so a hash that
   * really is 0 is recomputed on every call. Fields fold in the same order as equals: each step
   * multiplies by 37 and adds the field's hash, or 0 when the field is null.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (networkType?.hashCode() ?: 0)
      result = result * 37 + (networkSubtype?.hashCode() ?: 0)
      result = result * 37 + (networkGroup?.hashCode() ?: 0)
      result = result * 37 + (isRoaming?.hashCode() ?: 0)
      result = result * 37 + transportTypes.hashCode()
      result = result * 37 + capabilities.hashCode()
      result = result * 37 + (bandwidth?.hashCode() ?: 0)
      result = result * 37 + (isMetered?.hashCode() ?: 0)
      result = result * 37 + (isVpn?.hashCode() ?: 0)
      result = result * 37 + (isWifi?.hashCode() ?: 0)
      result = result * 37 + (carrierName?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Renders the encoded message as base64 instead of listing its fields.
  override fun toString(): String = adapter.encodeByteString(this).base64()
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DeviceFeaturesNetwork> = NetworkInfoAdapter(FieldEncoding.LENGTH_DELIMITED,
        DeviceFeaturesNetwork::class, Syntax.PROTO_2) as ProtoAdapter<DeviceFeaturesNetwork>
  }
}
