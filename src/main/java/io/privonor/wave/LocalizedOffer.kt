package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

/**
 * Offer message with mostly optional scalar fields and one repeated string field.
 */
class LocalizedOffer(
  @JvmField
  val offerId: String?,
  @JvmField
  val name: String?,
  @JvmField
  val url: String?,
  @JvmField
  val iconUrl: String?,
  localizedIn: List<String>,
  @JvmField
  val language: String?,
  @JvmField
  val country: String?,
  @JvmField
  val region: String?,
  @JvmField
  val category: String?,
  @JvmField
  val summary: String?,
  @JvmField
  val subtitle: String?,
  @JvmField
  val timestamp: Long?,
  @JvmField
  val tag: String?,
  unknownFields: ByteString,
) : Message<LocalizedOffer, Nothing>(ADAPTER, unknownFields) {
  /**
   * The repeated field is stored as an immutable copy, so later changes to the caller's list do
   * not show here; the name passed is used in the error if an element is null.
   */
  @JvmField
  val localizedIn: List<String> = immutableCopyOf("localized_in", localizedIn)

  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LocalizedOffer) return false
    if (unknownFields != other.unknownFields) return false
    if (offerId != other.offerId) return false
    if (name != other.name) return false
    if (url != other.url) return false
    if (iconUrl != other.iconUrl) return false
    // List equality is order sensitive, so the same languages in another order make the messages
    // unequal.
    if (localizedIn != other.localizedIn) return false
    if (language != other.language) return false
    if (country != other.country) return false
    if (region != other.region) return false
    if (category != other.category) return false
    if (summary != other.summary) return false
    if (subtitle != other.subtitle) return false
    if (timestamp != other.timestamp) return false
    if (tag != other.tag) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (offerId?.hashCode() ?: 0)
      result = result * 37 + (name?.hashCode() ?: 0)
      result = result * 37 + (url?.hashCode() ?: 0)
      result = result * 37 + (iconUrl?.hashCode() ?: 0)
      // The repeated field is never null, so it is hashed directly; an empty list still
      // contributes its own hash.
      result = result * 37 + localizedIn.hashCode()
      result = result * 37 + (language?.hashCode() ?: 0)
      result = result * 37 + (country?.hashCode() ?: 0)
      result = result * 37 + (region?.hashCode() ?: 0)
      result = result * 37 + (category?.hashCode() ?: 0)
      result = result * 37 + (summary?.hashCode() ?: 0)
      result = result * 37 + (subtitle?.hashCode() ?: 0)
      result = result * 37 + (timestamp?.hashCode() ?: 0)
      result = result * 37 + (tag?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Prints base64 of the encoded message.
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
