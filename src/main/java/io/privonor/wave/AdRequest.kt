/*
 * Models one ad transaction as an immutable Wire proto2 message in which every scalar field is
 * nullable, so an absent field stays null, and products is the only list field. The companion
 * ADAPTER, a TransactionAdapter, goes to the Message superclass together with unknownFields, and
 * toString uses the same adapter to encode the message. Equality and the cached hash both start
 * from unknownFields and then visit the fields in declaration order.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

/**
 * products comes in as a plain parameter so that the class can store its own copy in the field
 * below instead of the caller's list.
 */
class AdRequest(
  @JvmField val type: TransactionType?,
  @JvmField val status: TransactionStatus?,
  @JvmField val ad_id: String?,
  @JvmField val size_code: Int?,
  @JvmField val timestamp: Long?,
  @JvmField val start_time: Long?,
  @JvmField val end_time: Long?,
  @JvmField val bundle_id: String?,
  @JvmField val app_version: String?,
  @JvmField val os_version: String?,
  @JvmField val locale: String?,
  @JvmField val country_code: String?,
  @JvmField val carrier: String?,
  @JvmField val device_model: String?,
  @JvmField val file_size: Long?,
  @JvmField val duration: Int?,
  @JvmField val payload: ByteString?,
  @JvmField val title: String?,
  @JvmField val description: String?,
  @JvmField val category: TransactionCategory?,
  @JvmField val is_test: Boolean?,
  @JvmField val is_opt_out: Boolean?,
  @JvmField val token: String?,
  @JvmField val is_skippable: Boolean?,
  @JvmField val source: String?,
  products: List<Any>,
  unknownFields: ByteString
) : Message<AdRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Holds an immutable copy, so later changes to the list the caller passed in cannot alter this
   * message, its equality or its cached hash.
   */
  @JvmField
  val products: List<Any> = immutableCopyOf("products", products)

  /**
   * This message has no builder and every call throws, so new values have to be made through the
   * constructor.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two messages are equal only if unknownFields and every field match; nullable fields compare
   * with Kotlin ==, so null equals only null, and products compares element by element in order.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AdRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (type != other.type) return false
    if (status != other.status) return false
    if (ad_id != other.ad_id) return false
    if (size_code != other.size_code) return false
    if (timestamp != other.timestamp) return false
    if (start_time != other.start_time) return false
    if (end_time != other.end_time) return false
    if (bundle_id != other.bundle_id) return false
    if (app_version != other.app_version) return false
    if (os_version != other.os_version) return false
    if (locale != other.locale) return false
    if (country_code != other.country_code) return false
    if (carrier != other.carrier) return false
    if (device_model != other.device_model) return false
    if (file_size != other.file_size) return false
    if (duration != other.duration) return false
    if (payload != other.payload) return false
    if (title != other.title) return false
    if (description != other.description) return false
    if (category != other.category) return false
    if (is_test != other.is_test) return false
    if (is_opt_out != other.is_opt_out) return false
    if (token != other.token) return false
    if (is_skippable != other.is_skippable) return false
    if (source != other.source) return false
    if (products != other.products) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
   * message whose hash comes out as 0 is recomputed on every call. Each step multiplies by 37 and
   * adds the field's hash, or 0 for null. For example, if unknownFields hashes to 0 and every
   * nullable field is null, every step stays 0 and only products adds at the end, giving 1 for an
   * empty list.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (type?.hashCode() ?: 0)
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (ad_id?.hashCode() ?: 0)
      result = result * 37 + (size_code?.hashCode() ?: 0)
      result = result * 37 + (timestamp?.hashCode() ?: 0)
      result = result * 37 + (start_time?.hashCode() ?: 0)
      result = result * 37 + (end_time?.hashCode() ?: 0)
      result = result * 37 + (bundle_id?.hashCode() ?: 0)
      result = result * 37 + (app_version?.hashCode() ?: 0)
      result = result * 37 + (os_version?.hashCode() ?: 0)
      result = result * 37 + (locale?.hashCode() ?: 0)
      result = result * 37 + (country_code?.hashCode() ?: 0)
      result = result * 37 + (carrier?.hashCode() ?: 0)
      result = result * 37 + (device_model?.hashCode() ?: 0)
      result = result * 37 + (file_size?.hashCode() ?: 0)
      result = result * 37 + (duration?.hashCode() ?: 0)
      result = result * 37 + (payload?.hashCode() ?: 0)
      result = result * 37 + (title?.hashCode() ?: 0)
      result = result * 37 + (description?.hashCode() ?: 0)
      result = result * 37 + (category?.hashCode() ?: 0)
      result = result * 37 + (is_test?.hashCode() ?: 0)
      result = result * 37 + (is_opt_out?.hashCode() ?: 0)
      result = result * 37 + (token?.hashCode() ?: 0)
      result = result * 37 + (is_skippable?.hashCode() ?: 0)
      result = result * 37 + (source?.hashCode() ?: 0)
      result = result * 37 + products.hashCode()
      hashCode = result
    }
    return result
  }

  // Renders the encoded message as base64 instead of listing its fields.
  override fun toString(): String = adapter.encodeByteString(this).base64()
  /**
   * The TransactionAdapter is cast to ProtoAdapter<AdRequest> so that the superclass and toString
   * both encode through this one adapter.
   */
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AdRequest> = TransactionAdapter(FieldEncoding.LENGTH_DELIMITED,
        AdRequest::class, Syntax.PROTO_2) as ProtoAdapter<AdRequest>
  }
}
