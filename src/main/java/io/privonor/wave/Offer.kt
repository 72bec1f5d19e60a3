/*
 * Describes an offer with an id, a title, a link and a nested LabeledNode category as an immutable
 * proto2 message. It is serialized by the BidRequestSourceAdapter held in ADAPTER, which is cast
 * to ProtoAdapter<Offer>.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

import okio.ByteString

class Offer(
  @JvmField val id: Int? = null,
  @JvmField val title: String? = null,
  @JvmField val link: String? = null,
  @JvmField val category: LabeledNode? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Offer, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Offer) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (title != other.title) return false
    if (link != other.link) return false
    // Because category is a nested object, this comparison and its term in hashCode follow
    // LabeledNode's own equals and hashCode.
    if (category != other.category) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Null fields add 0, so an Offer with only id 7 set hashes to ((u*37+7)*37)*37*37, where u
      // is the hash of unknownFields.
      result = result * 37 + id.hashCode()
      result = result * 37 + title.hashCode()
      result = result * 37 + link.hashCode()
      result = result * 37 + category.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Returns Base64 of the encoded bytes, so the title and link never appear as plain text in logs.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Offer> = BidRequestSourceAdapter(FieldEncoding.LENGTH_DELIMITED, Offer::class, Syntax.PROTO_2) as ProtoAdapter<Offer>
  }
}
