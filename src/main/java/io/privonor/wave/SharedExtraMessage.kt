package io.privonor.wave

import com.squareup.wire.AnyMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.countNonNull
import okio.ByteString

/**
 * Oneof-style message: at most one of the five value fields may be set, and all may be null.
 */
class SharedExtraMessage(
  @JvmField
  val any: AnyMessage? = null,
  @JvmField
  val shared_extra_v1_string: String? = null,
  @JvmField
  val shared_extra_v1_int64: Long? = null,
  @JvmField
  val shared_extra_v1_int32: Int? = null,
  @JvmField
  val shared_extra_v1_float: Float? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SharedExtraMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * Checked on every construction, including decoding, so building with two values set throws
   * IllegalArgumentException; for example a string and an int32 together fail, while only int64
   * passes.
   */
  init {
    require(countNonNull(any, shared_extra_v1_string, shared_extra_v1_int64, shared_extra_v1_int32, shared_extra_v1_float) <= 1) {
      "At most one of any, shared_extra_v1_string, shared_extra_v1_int64, shared_extra_v1_int32, shared_extra_v1_float may be non-null"
    }
  }
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Because only one value can be set, two messages are equal when they carry the same single
   * alternative with the same value.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SharedExtraMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (any != other.any) return false
    if (shared_extra_v1_string != other.shared_extra_v1_string) return false
    if (shared_extra_v1_int64 != other.shared_extra_v1_int64) return false
    if (shared_extra_v1_int32 != other.shared_extra_v1_int32) return false
    if (shared_extra_v1_float != other.shared_extra_v1_float) return false
    return true
  }

  /**
   * Hashes each alternative in declaration order, with 0 for unset ones; the value is cached after
   * the first call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (any?.hashCode() ?: 0)
      result = result * 37 + (shared_extra_v1_string?.hashCode() ?: 0)
      result = result * 37 + (shared_extra_v1_int64?.hashCode() ?: 0)
      result = result * 37 + (shared_extra_v1_int32?.hashCode() ?: 0)
      result = result * 37 + (shared_extra_v1_float?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Encodes to Base64, so the chosen alternative is not visible without decoding.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SharedExtraMessage> =
      SharedExtraMessageAdapter(FieldEncoding.LENGTH_DELIMITED, SharedExtraMessage::class, Syntax.PROTO_2) as ProtoAdapter<SharedExtraMessage>
  }
}
