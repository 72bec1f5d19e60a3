/*
 * Carries a request extension as an immutable Wire proto2 message with three non-null and two
 * nullable strings-or-enum fields, plus unknownFields. Encoding and toString go through ADAPTER,
 * and equals and hashCode both cover unknownFields and all five fields.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * buyerUid, orientation and displayManagerVersion are required and non-null; adapterVersion and extraData are optional and
 * may be null when absent.
 */
class MintegralRequestAdExt(
  @JvmField val buyerUid: String,
  @JvmField val orientation: Orientation2,
  @JvmField val displayManagerVersion: String,
  @JvmField val adapterVersion: String?,
  @JvmField val extraData: String?,
  unknownFields: ByteString
) : Message<MintegralRequestAdExt, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError, so there is no builder; change a field by constructing a new
   * instance.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields are compared first, so two messages with identical fields still differ if one
   * kept extra unrecognized bytes from decoding.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MintegralRequestAdExt) return false
    if (unknownFields != other.unknownFields) return false
    if (buyerUid != other.buyerUid) return false
    if (orientation != other.orientation) return false
    if (displayManagerVersion != other.displayManagerVersion) return false
    if (adapterVersion != other.adapterVersion) return false
    if (extraData != other.extraData) return false
    return true
  }

  /**
   * Computed once and stored in the base class's hashCode field, with 0 meaning not yet computed.
   * Nullable fields add 0 when null. For example, if unknownFields hashes to 0 and buyerUid to 3,
   * the result after two steps is 0*37+3 = 3, and the next step gives 3*37 plus the orientation
   * hash.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + buyerUid.hashCode()
      result = result * 37 + orientation.hashCode()
      result = result * 37 + displayManagerVersion.hashCode()
      result = result * 37 + (adapterVersion?.hashCode() ?: 0)
      result = result * 37 + (extraData?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Renders the encoded message as base64 instead of listing its fields.
  override fun toString(): String = adapter.encodeByteString(this).base64()
  /**
   * Adapter handed to the Message base; all encoding, including toString, uses MintegralRequestAdExtAdapter.
   */
  companion object {
    // The cast is unchecked, and the adapter gets LENGTH_DELIMITED encoding and PROTO_2 syntax.
    @JvmField
    val ADAPTER: ProtoAdapter<MintegralRequestAdExt> = MintegralRequestAdExtAdapter(FieldEncoding.LENGTH_DELIMITED,
        MintegralRequestAdExt::class, Syntax.PROTO_2) as ProtoAdapter<MintegralRequestAdExt>
  }
}
