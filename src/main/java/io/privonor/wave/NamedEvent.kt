/*
 * Pairs an event name with its TrackingParameters body in an immutable Wire proto2 message. Both
 * fields are non-null, and equality and hashing also cover unknownFields.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class NamedEvent(
  @JvmField val name: String,
  @JvmField val request_body: TrackingParameters,
  unknownFields: ByteString
) : Message<NamedEvent, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NamedEvent) return false
    if (unknownFields != other.unknownFields) return false
    if (name != other.name) return false
    if (request_body != other.request_body) return false
    return true
  }

  /**
   * Cached in the base class field, with 0 meaning not yet computed. For example, if unknownFields
   * hashes to 0, name to 5 and request_body to 2, the steps give 0*37+5 = 5, then 5*37+2 = 187.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + request_body.hashCode()
      hashCode = result
    }
    return result
  }

  // Renders the encoded message as base64 instead of listing its fields.
  override fun toString(): String = adapter.encodeByteString(this).base64()
  /**
   * ADAPTER is passed to the Message base, so toString encodes through it.
   */
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NamedEvent> = NamedEventAdapter(FieldEncoding.LENGTH_DELIMITED,
        NamedEvent::class, Syntax.PROTO_2) as ProtoAdapter<NamedEvent>
  }
}
