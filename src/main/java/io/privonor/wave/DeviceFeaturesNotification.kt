/*
 * Immutable proto2 message of notification settings: three optional flags, two optional numbers,
 * two optional texts and a repeated string list, plus any unknown fields kept from decoding.
 * Instances are made only through the constructor, and ADAPTER encodes and decodes them. Equality
 * and hashing include the unknown fields.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * DeviceFeatures.Notification: notification settings; values is the repeated string at tag 6.
 */
class DeviceFeaturesNotification(
  @JvmField val int64Value: Long? = null,
  @JvmField val int32Value: Int? = null,
  @JvmField val firstFlag: Boolean? = null,
  @JvmField val secondFlag: Boolean? = null,
  @JvmField val thirdFlag: Boolean? = null,
  @JvmField val values: List<String> = emptyList(),
  @JvmField val firstText: String? = null,
  @JvmField val secondText: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeviceFeaturesNotification, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, so a changed copy has to be made by calling the constructor again.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceFeaturesNotification) return false
    // Unknown fields take part, so two messages with the same known fields but different retained
    // unknown bytes are not equal.
    return unknownFields == other.unknownFields &&
        int64Value == other.int64Value &&
        int32Value == other.int32Value &&
        firstFlag == other.firstFlag &&
        secondFlag == other.secondFlag &&
        thirdFlag == other.thirdFlag &&
        values == other.values &&
        firstText == other.firstText &&
        secondText == other.secondText
  }

  override fun hashCode(): Int {
    var result = hashCode
    // Zero in the cached field means not yet computed. Each step multiplies by 37 and adds the
    // field's hash, with null adding 0: with result 2 and int64Value 5, the first step gives
    // 2*37+5 = 79.
    if (result == 0) {
      result = unknownFields.hashCode()
      for (field in listOf<Any?>(int64Value, int32Value, firstFlag, secondFlag, thirdFlag, values, firstText, secondText)) {
        result = result * 37 + (field?.hashCode() ?: 0)
      }
      hashCode = result
    }
    return result
  }

  /**
   * The text is the Base64 of the encoded bytes rather than a listing of the fields.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DeviceFeaturesNotification> =
      DeviceFeaturesNotificationAdapter(FieldEncoding.LENGTH_DELIMITED, DeviceFeaturesNotification::class, Syntax.PROTO_2)
  }
}
