/*
 * Protobuf message with two optional booleans, encoded by DeveloperFeaturesAdapter. Equality
 * compares both flags and the unknown fields, and an absent flag stays null rather than false.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * DeviceFeatures.Developer: two optional developer-setting flags.
 */
class DeveloperFeatures(
  @JvmField val flagOne: Boolean? = null,
  @JvmField val flagTwo: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeveloperFeatures, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeveloperFeatures) return false
    return unknownFields == other.unknownFields &&
        flagOne == other.flagOne &&
        flagTwo == other.flagTwo
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The fold is order-sensitive: the result is (unknown*37 + h(flagOne))*37 + h(flagTwo), with
      // null counting as 0; when both flags are null it is unknown*1369.
      for (field in listOf<Any?>(flagOne, flagTwo)) {
        result = result * 37 + (field?.hashCode() ?: 0)
      }
      hashCode = result
    }
    return result
  }

  /**
   * Gives the base64 of the encoded bytes, not the flag values.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DeveloperFeatures> =
      DeveloperFeaturesAdapter(FieldEncoding.LENGTH_DELIMITED, DeveloperFeatures::class, Syntax.PROTO_2)
  }
}
