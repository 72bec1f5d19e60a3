/*
 * Holds one ad record as an immutable Wire protobuf message: six optional strings, a list of
 * tracking events, and any unknown fields kept from decoding. Equality and hashing cover every
 * field, the hash is cached, and toString returns the message's encoded bytes in Base64.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class AdInfoMessage(
  @JvmField val adType: String? = null,
  @JvmField val adNetwork: String? = null,
  @JvmField val adUnit: String? = null,
  @JvmField val creativeId: String? = null,
  @JvmField val bidId: String? = null,
  @JvmField val placement: String? = null,
  events: List<TrackingEvent> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) :
  Message<AdInfoMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * Wire's immutableCopyOf stores an unmodifiable copy, so later changes to the caller's list do
   * not reach this message.
   */
  @JvmField val events: List<TrackingEvent> = immutableCopyOf("wf", events)

  /**
   * Any call throws AssertionError, so messages can only be built through the constructor.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AdInfoMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (adType != other.adType) return false
    if (adNetwork != other.adNetwork) return false
    if (adUnit != other.adUnit) return false
    if (creativeId != other.creativeId) return false
    if (bidId != other.bidId) return false
    if (placement != other.placement) return false
    if (events != other.events) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // A value of 0 means nothing is cached yet, so a message whose hash works out to 0 recomputes
    // it on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (adType?.hashCode() ?: 0)
      result = result * 37 + (adNetwork?.hashCode() ?: 0)
      result = result * 37 + (adUnit?.hashCode() ?: 0)
      result = result * 37 + (creativeId?.hashCode() ?: 0)
      result = result * 37 + (bidId?.hashCode() ?: 0)
      result = result * 37 + (placement?.hashCode() ?: 0)
      result = result * 37 + events.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * The output is Base64 of the encoded message, not a field-by-field listing.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AdInfoMessage> = AdInfoAdapter(FieldEncoding.LENGTH_DELIMITED,
        AdInfoMessage::class, Syntax.PROTO_2) as ProtoAdapter<AdInfoMessage>
  }
}
