package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * device_id, os and manufacturer are required and non-null; model and language are optional and
 * may be null when absent.
 */
class DeviceInfo2(
  @JvmField val device_id: String,
  @JvmField val os: OsType,
  @JvmField val manufacturer: String,
  @JvmField val model: String?,
  @JvmField val language: String?,
  unknownFields: ByteString
) : Message<DeviceInfo2, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceInfo2) return false
    if (unknownFields != other.unknownFields) return false
    if (device_id != other.device_id) return false
    if (os != other.os) return false
    if (manufacturer != other.manufacturer) return false
    if (model != other.model) return false
    if (language != other.language) return false
    return true
  }

  /**
   * Required fields hash without null checks; optional ones add 0 when null. The value is cached
   * after the first call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + device_id.hashCode()
      result = result * 37 + os.hashCode()
      result = result * 37 + manufacturer.hashCode()
      result = result * 37 + (model?.hashCode() ?: 0)
      result = result * 37 + (language?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Renders the encoded message as base64 instead of listing its fields.
  override fun toString(): String = adapter.encodeByteString(this).base64()
  /**
   * Adapter handed to the Message base; all encoding, including toString, uses DeviceInfoAdapter.
   */
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DeviceInfo2> = DeviceInfoAdapter(FieldEncoding.LENGTH_DELIMITED,
        DeviceInfo2::class, Syntax.PROTO_2) as ProtoAdapter<DeviceInfo2>
  }
}
