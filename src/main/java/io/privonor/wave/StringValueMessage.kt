/*
 * Wraps one required, non-null string in a proto2 message serialised by GetAdmRequestAdapter
 * through ADAPTER, with value equality and a cached hash.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class StringValueMessage(
  @JvmField
  val `value`: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StringValueMessage, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StringValueMessage) return false
    if (unknownFields != other.unknownFields) return false
    // Compares with String equals, so any difference in case or whitespace makes the messages
    // unequal.
    if (value != other.value) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Because value is never null, its hash is added directly with no ?: 0 fallback; for an
      // unknownFields hash U and a value hash V the result is U*37+V.
      result = result * 37 + value.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<StringValueMessage> =
      GetAdmRequestAdapter(FieldEncoding.LENGTH_DELIMITED, StringValueMessage::class, Syntax.PROTO_2)
  }
}
