/*
 * Immutable proto2 message with two required fields, a bidder name and its network, both non-null
 * in the constructor; equality, the cached hash and the base64 text form all include the unknown
 * bytes.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * shared.bidding.v1.BidderInfo: the bidder's name and its network, both required.
 */
class BidderInfo(
  @JvmField val name: String,
  @JvmField val advancedBidding: AdNetwork,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BidderInfo, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws; create instances with the constructor instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BidderInfo) return false
    return unknownFields == other.unknownFields &&
        name == other.name &&
        advancedBidding == other.advancedBidding
  }

  override fun hashCode(): Int {
    // 0 means not yet computed; otherwise the hash is (unknown bytes hash × 37 + name hash) × 37 +
    // network hash, stored for later calls.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      for (field in listOf<Any?>(name, advancedBidding)) {
        result = result * 37 + (field?.hashCode() ?: 0)
      }
      hashCode = result
    }
    return result
  }

  /**
   * Encodes the message again on each call; the result is base64, not readable field text.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BidderInfo> =
      BidderInfoAdapter(FieldEncoding.LENGTH_DELIMITED, BidderInfo::class, Syntax.PROTO_2)
  }
}
