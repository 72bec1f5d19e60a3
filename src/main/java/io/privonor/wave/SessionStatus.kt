package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * type is non-null and therefore required when building or decoding; flag stays
 * optional.
 */
class SessionStatus(
  @JvmField val type: CountdownType,
  @JvmField val flag: Boolean?,
  unknownFields: ByteString
) : Message<SessionStatus, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SessionStatus) return false
    if (unknownFields != other.unknownFields) return false
    if (type != other.type) return false
    if (flag != other.flag) return false
    return true
  }

  /**
   * Cached after first computation; fields are immutable, so the cache never goes stale.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // No null check needed because type is non-nullable.
      result = result * 37 + type.hashCode()
      result = result * 37 + (flag?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Renders the encoded message as base64 instead of listing its fields.
  override fun toString(): String = adapter.encodeByteString(this).base64()
  /**
   * Encoding and decoding go through SkipButtonCountdownAdapter; toString relies on it too.
   */
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SessionStatus> = SkipButtonCountdownAdapter(FieldEncoding.LENGTH_DELIMITED,
        SessionStatus::class, Syntax.PROTO_2) as ProtoAdapter<SessionStatus>
  }
}
