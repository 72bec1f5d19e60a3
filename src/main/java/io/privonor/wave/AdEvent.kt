/*
 * Immutable Wire proto2 message describing an ad event, with text, three nested messages from this
 * package, a click flag and a latitude, longitude and accuracy fix. ADAPTER is handed to the
 * Message base class, which uses it to encode and decode instances. Equality and hashing descend
 * into the nested messages.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class AdEvent(
  @JvmField
  val title: String?,
  @JvmField
  val description: String?,
  @JvmField
  val creative: StringPair3?,
  @JvmField
  val target: CampaignMetadata?,
  @JvmField
  val clickable: Boolean?,
  @JvmField
  val device: DeviceInfo?,
  @JvmField
  val latitude: Double?,
  @JvmField
  val longitude: Double?,
  @JvmField
  val accuracy: Double?,
  unknownFields: ByteString,
) : Message<AdEvent, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError, so every AdEvent has to come from the constructor or from
   * decoding through ADAPTER.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AdEvent) return false
    // Unrecognised tags count toward equality, so two events whose known fields match but whose
    // extra bytes differ are unequal.
    if (unknownFields != other.unknownFields) return false
    if (title != other.title) return false
    if (description != other.description) return false
    if (creative != other.creative) return false
    if (target != other.target) return false
    if (clickable != other.clickable) return false
    if (device != other.device) return false
    if (latitude != other.latitude) return false
    if (longitude != other.longitude) return false
    if (accuracy != other.accuracy) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, and 0 means it has not been computed yet. A
    // hash that really is 0 is rebuilt on every call, but it comes out the same each time because
    // every property is read-only.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (title?.hashCode() ?: 0)
      result = result * 37 + (description?.hashCode() ?: 0)
      result = result * 37 + (creative?.hashCode() ?: 0)
      result = result * 37 + (target?.hashCode() ?: 0)
      result = result * 37 + (clickable?.hashCode() ?: 0)
      result = result * 37 + (device?.hashCode() ?: 0)
      result = result * 37 + (latitude?.hashCode() ?: 0)
      result = result * 37 + (longitude?.hashCode() ?: 0)
      result = result * 37 + (accuracy?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Returns the Base64 form of the encoded bytes rather than readable field values, and runs a
   * full encode on each call.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    // The companion creates this before any instance exists, which matters because the constructor
    // passes ADAPTER straight to Message.
    @JvmField
    val ADAPTER: ProtoAdapter<AdEvent> = PrivonorExtAdapter(
      FieldEncoding.LENGTH_DELIMITED, 
      AdEvent::class, 
      Syntax.PROTO_2
    ) as ProtoAdapter<AdEvent>
  }
}
