package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Every argument must be passed. Only elapsedMillis is non-null; each other field may be null to
 * mean absent.
 */
class CampaignMetadata(
  val elapsedMillis: Long,
  val startTime: Long?,
  val endTime: Long?,
  val enabled: Boolean?,
  val count: Long?,
  val limit: Long?,
  val label: String?,
  val size: Long?,
  val active: Boolean?,
  val name: String?,
  val ratio: Double?,
  val extra: Long?,
  unknownFields: ByteString,
) :
  Message<CampaignMetadata, Nothing>(ADAPTER, unknownFields) {
  /**
   * This message type has no builder, so this call always throws.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CampaignMetadata) return false
    // Unknown fields take part in equality, so a message carrying extra fields differs from one
    // that has none.
    if (unknownFields != other.unknownFields) return false
    if (elapsedMillis != other.elapsedMillis) return false
    if (startTime != other.startTime) return false
    if (endTime != other.endTime) return false
    if (enabled != other.enabled) return false
    if (count != other.count) return false
    if (limit != other.limit) return false
    if (label != other.label) return false
    if (size != other.size) return false
    if (active != other.active) return false
    if (name != other.name) return false
    if (ratio != other.ratio) return false
    if (extra != other.extra) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached after the first call. 0 means not yet computed, so a real hash of 0 is
    // recomputed on every call. Fields are folded with multiplier 37 in the same order equals
    // compares them.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + elapsedMillis.hashCode()
      result = result * 37 + (startTime?.hashCode() ?: 0)
      result = result * 37 + (endTime?.hashCode() ?: 0)
      result = result * 37 + (enabled?.hashCode() ?: 0)
      result = result * 37 + (count?.hashCode() ?: 0)
      result = result * 37 + (limit?.hashCode() ?: 0)
      result = result * 37 + (label?.hashCode() ?: 0)
      result = result * 37 + (size?.hashCode() ?: 0)
      result = result * 37 + (active?.hashCode() ?: 0)
      result = result * 37 + (name?.hashCode() ?: 0)
      result = result * 37 + (ratio?.hashCode() ?: 0)
      result = result * 37 + (extra?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * This returns the base64 of the encoded bytes, not a listing of the fields.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    // The adapter encodes this message length-delimited under proto2 rules.
    @JvmField
    val ADAPTER: ProtoAdapter<CampaignMetadata> = CampaignMetadataAdapter(
        FieldEncoding.LENGTH_DELIMITED, CampaignMetadata::class, Syntax.PROTO_2) as ProtoAdapter<CampaignMetadata>
  }
}
