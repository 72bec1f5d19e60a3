/*
 * Wire proto2 message wrapping one optional autoplay flag. Equality, hashing and toString all go
 * through unknownFields and that flag.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class AutoPlayFlag(
  @JvmField
  val autoplay_enabled: Boolean?,
  unknownFields: ByteString,
) : Message<AutoPlayFlag, Nothing>(ADAPTER, unknownFields) {
  /**
   * Every call throws, so instances can only come from the constructor or from ADAPTER.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AutoPlayFlag) return false
    if (unknownFields != other.unknownFields) return false
    if (autoplay_enabled != other.autoplay_enabled) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Worked example: with an unknownFields hash u, true gives u*37 + 1231, false gives u*37 +
      // 1237, and null gives u*37.
      result = result * 37 + (autoplay_enabled?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Produces Base64 of the encoded message, not text that names the flag.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AutoPlayFlag> = SkAdNetworkOptionsAdapter(
      FieldEncoding.LENGTH_DELIMITED, 
      AutoPlayFlag::class, 
      Syntax.PROTO_2
    ) as ProtoAdapter<AutoPlayFlag>
  }
}
