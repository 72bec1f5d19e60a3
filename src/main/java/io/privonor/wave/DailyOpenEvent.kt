/*
 * Protobuf message with one optional timestamp, encoded by DailyOpenEventAdapter; equality and the
 * hash cover the timestamp and the unknown fields.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * user_statistics DailyOpenEvent: the time the app was opened on a day.
 */
class DailyOpenEvent(
  @JvmField val timestamp: Timestamp? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DailyOpenEvent, Nothing>(ADAPTER, unknownFields) {
  /**
   * Builders are not offered for this message, so calling newBuilder always throws.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DailyOpenEvent) return false
    return unknownFields == other.unknownFields &&
        timestamp == other.timestamp
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited field, where 0 means not yet computed; a hash that
    // really comes out as 0 is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      for (field in listOf<Any?>(timestamp)) {
        result = result * 37 + (field?.hashCode() ?: 0)
      }
      hashCode = result
    }
    return result
  }

  /**
   * Gives the base64 of the encoded bytes rather than a listing of the fields.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DailyOpenEvent> =
      DailyOpenEventAdapter(FieldEncoding.LENGTH_DELIMITED, DailyOpenEvent::class, Syntax.PROTO_2)
  }
}
