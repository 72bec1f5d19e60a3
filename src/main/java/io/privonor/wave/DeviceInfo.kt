/*
 * Immutable Wire message with three strings and one boolean flag, which AdEvent nests as its
 * device field. Equality covers unknownFields and then each field in declaration order, and the
 * hash is cached after the first call.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * PrivonorExt.UIParameters (read and written by UiParametersAdapter); every field is optional, so null means the field was absent on
 * the wire, and unknownFields keeps unrecognised tags so they survive a round trip.
 */
class DeviceInfo(
  @JvmField
  val app: String?,
  @JvmField
  val sspIn: Boolean?,
  @JvmField
  val sessionInterval: String?,
  @JvmField
  val customUa: String?,
  unknownFields: ByteString,
) : Message<DeviceInfo, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceInfo) return false
    // Comparing unknownFields first means a decoded copy that picked up extra tags is not equal to
    // a locally built instance.
    if (unknownFields != other.unknownFields) return false
    if (app != other.app) return false
    if (sspIn != other.sspIn) return false
    if (sessionInterval != other.sessionInterval) return false
    if (customUa != other.customUa) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // Zero marks the cache as empty, so the hash is computed once per instance unless the result
    // is 0.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (app?.hashCode() ?: 0)
      result = result * 37 + (sspIn?.hashCode() ?: 0)
      result = result * 37 + (sessionInterval?.hashCode() ?: 0)
      result = result * 37 + (customUa?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Runs ADAPTER's encoder and Base64-encodes the output, so it fails if encoding fails.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DeviceInfo> = UiParametersAdapter(
      FieldEncoding.LENGTH_DELIMITED, 
      DeviceInfo::class, 
      Syntax.PROTO_2
    ) as ProtoAdapter<DeviceInfo>
  }
}
