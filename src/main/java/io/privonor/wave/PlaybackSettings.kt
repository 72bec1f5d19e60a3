/*
 * A Wire proto2 message with four optional integer fields. Equality and hashing cover these fields
 * and the unknown fields. The companion's adapter encodes the message, and toString prints that
 * encoding as base64.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * RequestAdResponse.PlaybackSettings: four optional uint32 values at tags 19 to 22.
 */
class PlaybackSettings(
  @JvmField val first: Int? = null,
  @JvmField val second: Int? = null,
  @JvmField val third: Int? = null,
  @JvmField val fourth: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PlaybackSettings, Nothing>(ADAPTER, unknownFields) {
  /**
   * This always throws, so an instance can only be made through the constructor.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PlaybackSettings) return false
    // Unknown fields count here, so two messages with equal known fields but different unparsed
    // bytes are unequal.
    return unknownFields == other.unknownFields &&
        first == other.first &&
        second == other.second &&
        third == other.third &&
        fourth == other.fourth
  }

  override fun hashCode(): Int {
    var result = hashCode
    // The hash is kept in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash really is 0 computes it again on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field multiplies the running result by 37 and adds its hash, and a null field adds 0.
      // For example, unknown fields hashing to h with only first = 1 give (h*37+1)*37*37*37.
      for (field in listOf<Any?>(first, second, third, fourth)) {
        result = result * 37 + (field?.hashCode() ?: 0)
      }
      hashCode = result
    }
    return result
  }

  /**
   * Logs therefore show the wire form, not named field values.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PlaybackSettings> =
      PlaybackSettingsAdapter(FieldEncoding.LENGTH_DELIMITED, PlaybackSettings::class, Syntax.PROTO_2)
  }
}
