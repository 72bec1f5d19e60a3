/*
 * Wire proto2 message with a required Long and an optional Int; equality and hashing also cover
 * the unknown fields given to the constructor, and ADAPTER encodes it, as toString does.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * shared.timestamp.v1.Timestamp: epoch milliseconds (required) and an optional second field that
 * callers fill with the time zone offset in seconds.
 */
class Timestamp(
  @JvmField
  val milliseconds: Long,
  @JvmField
  val nanos: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Timestamp, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, so a changed copy must be built with the constructor.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Timestamp) return false
    // Equal fields with different unknown bytes still compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (milliseconds != other.milliseconds) return false
    if (nanos != other.nanos) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // A cached 0 means not computed yet, so a hash that works out to 0 is recomputed on each call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + milliseconds.hashCode()
      result = result * 37 + (nanos?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Prints the base64 of the encoded bytes rather than the field values.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Timestamp> =
      TimestampAdapter(FieldEncoding.LENGTH_DELIMITED, Timestamp::class, Syntax.PROTO_2)
  }
}
