/*
 * Immutable Wire proto2 message with one non-null Long count and eleven nullable Long, Boolean,
 * String and Double fields, plus unknown fields held by Message. Instances come only from the
 * constructor, which passes the companion ADAPTER up to Message. Encoding goes through that
 * adapter, while equals and hashCode read every field.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Every argument must be passed. Only userImpressions is non-null; each other field may be null to
 * mean absent.
 */
class CampaignMetadata(
  @JvmField val userImpressions: Long,
  @JvmField val userClicks: Long?,
  @JvmField val userInstalls: Long?,
  @JvmField val abtAudience: Boolean?,
  @JvmField val walletGamesBalance: Long?,
  @JvmField val walletStoreBalance: Long?,
  @JvmField val adjustAdid: String?,
  @JvmField val campaignSwipe: Long?,
  @JvmField val campaignPreview: Boolean?,
  @JvmField val campaignName: String?,
  @JvmField val campaignRewardEurCpm: Double?,
  @JvmField val campaignRewardCoinsCpm: Long?,
  unknownFields: ByteString,
) :
  Message<CampaignMetadata, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError; with no builder, a changed copy has to be made through the
   * constructor.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CampaignMetadata) return false
    // Unknown fields are compared first, so messages with equal known fields still differ when
    // their unknown field bytes differ.
    if (unknownFields != other.unknownFields) return false
    if (userImpressions != other.userImpressions) return false
    if (userClicks != other.userClicks) return false
    if (userInstalls != other.userInstalls) return false
    if (abtAudience != other.abtAudience) return false
    if (walletGamesBalance != other.walletGamesBalance) return false
    if (walletStoreBalance != other.walletStoreBalance) return false
    if (adjustAdid != other.adjustAdid) return false
    if (campaignSwipe != other.campaignSwipe) return false
    if (campaignPreview != other.campaignPreview) return false
    if (campaignName != other.campaignName) return false
    if (campaignRewardEurCpm != other.campaignRewardEurCpm) return false
    if (campaignRewardCoinsCpm != other.campaignRewardCoinsCpm) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // Zero marks the hash cached in Message as not yet computed, so a result that really is 0 is
    // rebuilt on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      // Long.hashCode folds the high and low 32 bits. For example, userImpressions = 5 with
      // unknown-field hash U gives U*37 + 5, and each later null field multiplies by 37 and adds
      // 0.
      result = result * 37 + userImpressions.hashCode()
      result = result * 37 + (userClicks?.hashCode() ?: 0)
      result = result * 37 + (userInstalls?.hashCode() ?: 0)
      result = result * 37 + (abtAudience?.hashCode() ?: 0)
      result = result * 37 + (walletGamesBalance?.hashCode() ?: 0)
      result = result * 37 + (walletStoreBalance?.hashCode() ?: 0)
      result = result * 37 + (adjustAdid?.hashCode() ?: 0)
      result = result * 37 + (campaignSwipe?.hashCode() ?: 0)
      result = result * 37 + (campaignPreview?.hashCode() ?: 0)
      result = result * 37 + (campaignName?.hashCode() ?: 0)
      result = result * 37 + (campaignRewardEurCpm?.hashCode() ?: 0)
      result = result * 37 + (campaignRewardCoinsCpm?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Gives the Base64 of the adapter's encoded bytes instead of naming the fields.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    // The cast narrows what CampaignMetadataAdapter returns to ProtoAdapter<CampaignMetadata>, the
    // type the constructor hands to Message.
    @JvmField
    val ADAPTER: ProtoAdapter<CampaignMetadata> = CampaignMetadataAdapter(
        FieldEncoding.LENGTH_DELIMITED, CampaignMetadata::class, Syntax.PROTO_2) as ProtoAdapter<CampaignMetadata>
  }
}
