package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Two optional ints with no check that minValue is at most maxValue; either bound may be null when
 * absent.
 */
class IntRangeMessage(val minValue: Int?, val maxValue: Int?, unknownFields: ByteString) : Message<IntRangeMessage, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is IntRangeMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (minValue != other.minValue) return false
    if (maxValue != other.maxValue) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // Hash of unknownFields, then minValue, then maxValue; e.g. empty unknownFields (hash 0), min
    // 1 and max 2 gives (0*37+1)*37+2 = 39.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (minValue?.hashCode() ?: 0)
      result = result * 37 + (maxValue?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<IntRangeMessage> = BannerAdapter(FieldEncoding.LENGTH_DELIMITED, IntRangeMessage::class, Syntax.PROTO_2) as ProtoAdapter<IntRangeMessage>
  }
}
