/*
 * Immutable Wire proto2 message for an offer: string identifiers, links, price, timestamps and
 * metadata, a numeric tag, and a repeated promotional text list. Every scalar is nullable, while
 * the list is always non-null and can be empty. ADAPTER, given to the Message base class, encodes
 * and decodes it, and unknownFields keeps unrecognised tags.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

/**
 * The promotionalText constructor parameter is not stored directly; the body replaces it with a
 * read-only copy.
 */
class LocalizedOffer(
  @JvmField
  val offerId: String?,
  @JvmField
  val offerName: String?,
  @JvmField
  val offerUrl: String?,
  @JvmField
  val deeplinkUrl: String?,
  promotionalText: List<String>,
  @JvmField
  val price: String?,
  @JvmField
  val offerUid: String?,
  @JvmField
  val offerKey: String?,
  @JvmField
  val expiryTime: String?,
  @JvmField
  val createdTime: String?,
  @JvmField
  val metaExternal: String?,
  @JvmField
  val tag: Long?,
  @JvmField
  val offers: String?,
  unknownFields: ByteString,
) : Message<LocalizedOffer, Nothing>(ADAPTER, unknownFields) {
  /**
   * Wire's immutableCopyOf returns a read-only copy, so later edits to the caller's list do not
   * reach this message. The field name labels any error the copy raises.
   */
  @JvmField
  val promotionalText: List<String> = immutableCopyOf("promotional_text", promotionalText)

  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LocalizedOffer) return false
    if (unknownFields != other.unknownFields) return false
    if (offerId != other.offerId) return false
    if (offerName != other.offerName) return false
    if (offerUrl != other.offerUrl) return false
    if (deeplinkUrl != other.deeplinkUrl) return false
    // List equality is element by element in order, so the same strings in a different order make
    // two offers unequal.
    if (promotionalText != other.promotionalText) return false
    if (price != other.price) return false
    if (offerUid != other.offerUid) return false
    if (offerKey != other.offerKey) return false
    if (expiryTime != other.expiryTime) return false
    if (createdTime != other.createdTime) return false
    if (metaExternal != other.metaExternal) return false
    if (tag != other.tag) return false
    if (offers != other.offers) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (offerId?.hashCode() ?: 0)
      result = result * 37 + (offerName?.hashCode() ?: 0)
      result = result * 37 + (offerUrl?.hashCode() ?: 0)
      result = result * 37 + (deeplinkUrl?.hashCode() ?: 0)
      // No null check is needed because the list is never null. An empty list still adds its List
      // hash of 1, so an empty list hashes differently from an absent scalar, which adds 0.
      result = result * 37 + promotionalText.hashCode()
      result = result * 37 + (price?.hashCode() ?: 0)
      result = result * 37 + (offerUid?.hashCode() ?: 0)
      result = result * 37 + (offerKey?.hashCode() ?: 0)
      result = result * 37 + (expiryTime?.hashCode() ?: 0)
      result = result * 37 + (createdTime?.hashCode() ?: 0)
      result = result * 37 + (metaExternal?.hashCode() ?: 0)
      result = result * 37 + (tag?.hashCode() ?: 0)
      result = result * 37 + (offers?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Base64 of the encoded message, so it includes every promotional string.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LocalizedOffer> = ProductAdapter(
      FieldEncoding.LENGTH_DELIMITED, 
      LocalizedOffer::class, 
      Syntax.PROTO_2
    ) as ProtoAdapter<LocalizedOffer>
  }
}
