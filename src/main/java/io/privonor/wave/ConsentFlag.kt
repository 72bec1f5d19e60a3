/*
 * Wire proto2 message that carries one optional enabled flag. Encoding and decoding go through
 * ADAPTER in the Message base class.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class ConsentFlag(
  @JvmField
  val enabled: Boolean?,
  unknownFields: ByteString,
) : Message<ConsentFlag, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError, so callers have to use the constructor.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConsentFlag) return false
    if (unknownFields != other.unknownFields) return false
    if (enabled != other.enabled) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Null adds 0, while Boolean true adds 1231 and false adds 1237, so the three states hash
      // differently for the same unknownFields.
      result = result * 37 + (enabled?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Returns the Base64 of the encoded bytes rather than a readable form.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConsentFlag> = LocationAdapter(
      FieldEncoding.LENGTH_DELIMITED, 
      ConsentFlag::class, 
      Syntax.PROTO_2
    ) as ProtoAdapter<ConsentFlag>
  }
}
