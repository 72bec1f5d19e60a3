/*
 * Wraps one optional Double as a proto2 message with value equality, a cached hash and a Base64
 * toString, all serialised through PriceAdapter via ADAPTER.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class DoubleValueMessage(
  @JvmField
  val doubleValue: Double? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DoubleValueMessage, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DoubleValueMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (doubleValue != other.doubleValue) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // An absent value adds 0, so for an unknownFields hash U the result is U*37 both when
      // doubleValue is null and when it holds a value hashing to 0. equals still tells these two
      // cases apart.
      result = result * 37 + (doubleValue?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DoubleValueMessage> =
      PriceAdapter(FieldEncoding.LENGTH_DELIMITED, DoubleValueMessage::class, Syntax.PROTO_2)
  }
}
