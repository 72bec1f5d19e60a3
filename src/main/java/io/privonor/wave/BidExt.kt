/*
 * Immutable proto2 message for an OpenRTB bid extension. tags is copied into an unmodifiable list
 * at construction, so later changes to the caller's list never reach the message. Equality and the
 * cached hash cover every field plus the unknown bytes, and toString gives the base64 of the
 * encoded message.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

/**
 * OpenRTB bid extension (third_party.iab.openrtb.v2.BidExt); every field is optional and tags is
 * repeated, defaulting to empty.
 */
class BidExt(
  tags: List<String> = emptyList(),
  @JvmField val event: AdEvent? = null,
  @JvmField val request: CreativeRequest? = null,
  @JvmField val firstNumber: Int? = null,
  @JvmField val secondNumber: Int? = null,
  @JvmField val label: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BidExt, Nothing>(ADAPTER, unknownFields) {
  /**
   * Holds the copy, not the constructor argument; an empty list stands for no tags.
   */
  @JvmField
  val tags: List<String> = immutableCopyOf("tags", tags)

  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BidExt) return false
    // Compares field by field and stops at the first difference; unknown bytes come first, so
    // instances that differ only there are unequal.
    if (unknownFields != other.unknownFields) return false
    if (tags != other.tags) return false
    if (event != other.event) return false
    if (request != other.request) return false
    if (firstNumber != other.firstNumber) return false
    if (secondNumber != other.secondNumber) return false
    if (label != other.label) return false
    return true
  }

  override fun hashCode(): Int {
    // 0 marks the hash as not yet computed. Each step multiplies by 37 and adds the next field's
    // hash, 0 for a null field; the tags list always contributes, even when empty.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + tags.hashCode()
      result = result * 37 + (event?.hashCode() ?: 0)
      result = result * 37 + (request?.hashCode() ?: 0)
      result = result * 37 + (firstNumber?.hashCode() ?: 0)
      result = result * 37 + (secondNumber?.hashCode() ?: 0)
      result = result * 37 + (label?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BidExt> = BidExtAdapter(FieldEncoding.LENGTH_DELIMITED, BidExt::class, Syntax.PROTO_2)
  }
}
