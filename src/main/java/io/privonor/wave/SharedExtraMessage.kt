/*
 * Models a value that holds one of an AnyMessage, a string, a long, an int or a float, or nothing
 * at all; the init block rejects more than one at construction. Serialisation goes through
 * SharedExtraMessageAdapter via ADAPTER. Equality and the cached hash cover all five slots plus
 * unknownFields.
 */
package io.privonor.wave

import com.squareup.wire.AnyMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.countNonNull
import okio.ByteString

class SharedExtraMessage(
  @JvmField
  val anyValue: AnyMessage? = null,
  @JvmField
  val stringValue: String? = null,
  @JvmField
  val longValue: Long? = null,
  @JvmField
  val intValue: Int? = null,
  @JvmField
  val floatValue: Float? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SharedExtraMessage, Nothing>(ADAPTER, unknownFields) {
  init {
    // countNonNull counts the set slots. stringValue "a" with intValue 1 gives 2 and throws
    // IllegalArgumentException, while all null gives 0 and passes.
    require(countNonNull(anyValue, stringValue, longValue, intValue, floatValue) <= 1) {
      "At most one of anyValue, stringValue, longValue, intValue, floatValue may be non-null"
    }
  }
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SharedExtraMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (anyValue != other.anyValue) return false
    if (stringValue != other.stringValue) return false
    if (longValue != other.longValue) return false
    // intValue and longValue are separate slots, so a message with intValue 5 and one with
    // longValue 5 are unequal.
    if (intValue != other.intValue) return false
    if (floatValue != other.floatValue) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (anyValue?.hashCode() ?: 0)
      result = result * 37 + (stringValue?.hashCode() ?: 0)
      result = result * 37 + (longValue?.hashCode() ?: 0)
      result = result * 37 + (intValue?.hashCode() ?: 0)
      result = result * 37 + (floatValue?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Returns the Base64 of the encoded bytes, the same form as the other messages.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SharedExtraMessage> =
      SharedExtraMessageAdapter(FieldEncoding.LENGTH_DELIMITED, SharedExtraMessage::class, Syntax.PROTO_2) as ProtoAdapter<SharedExtraMessage>
  }
}
