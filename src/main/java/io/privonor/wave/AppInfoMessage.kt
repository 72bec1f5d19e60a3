/*
 * Holds one bid record as an immutable proto2 message whose four string fields are always present
 * and whose other fields may be missing. The Message base class receives the companion ADAPTER in
 * the constructor, and toString uses that same adapter. Equality and the cached hash are built
 * from the same fields, plus any unknown fields kept from decoding.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * The four string fields are required and non-null; timestamp, adType and isWinner are
 * optional and null when absent.
 */
class AppInfoMessage(
  @JvmField
  val id: String,
  @JvmField
  val bidId: String,
  @JvmField
  val impId: String,
  @JvmField
  val bidderName: String,
  @JvmField
  val timestamp: Timestamp? = null,
  @JvmField
  val adType: AuctionAdType? = null,
  @JvmField
  val isWinner: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AppInfoMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError, so a changed copy has to be made by calling the constructor
   * again.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Every field and the unknown fields must match; isWinner null is not equal to false.
   */
  override fun equals(other: Any?): Boolean {
    // Unknown fields are compared before the known ones, so two messages with equal known fields
    // but different leftover bytes are unequal.
    if (other === this) return true
    if (other !is AppInfoMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (bidId != other.bidId) return false
    if (impId != other.impId) return false
    if (bidderName != other.bidderName) return false
    if (timestamp != other.timestamp) return false
    if (adType != other.adType) return false
    if (isWinner != other.isWinner) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // Zero in the inherited hashCode property means not yet computed, so a hash that really works
    // out to 0 is recomputed on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + bidId.hashCode()
      result = result * 37 + impId.hashCode()
      result = result * 37 + bidderName.hashCode()
      // A missing optional field adds 0, so with timestamp, adType and isWinner all null the last
      // three steps just multiply the running value by 37.
      result = result * 37 + (timestamp?.hashCode() ?: 0)
      result = result * 37 + (adType?.hashCode() ?: 0)
      result = result * 37 + (isWinner?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Prints the Base64 of the encoded bytes rather than a list of fields, so the values in a log
   * line must be decoded to be read.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AppInfoMessage> =
      AppInfoMessageAdapter(FieldEncoding.LENGTH_DELIMITED, AppInfoMessage::class, Syntax.PROTO_2) as ProtoAdapter<AppInfoMessage>
  }
}
