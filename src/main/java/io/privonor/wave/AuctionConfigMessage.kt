/*
 * Holds one protobuf message for an auction setup: a format, a list of URL strings, settings, a
 * slot, and an optional placement id and meta, with unrecognized bytes kept in unknownFields.
 * ADAPTER is passed to the Message superclass for encoding and decoding, and toString runs the
 * message back through it. Equality and hashing cover unknownFields plus every field, and the hash
 * is stored after it is first computed.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

/**
 * format, settings and slot are non-null, so a decoder must supply them; placementId and meta may
 * be absent.
 */
class AuctionConfigMessage(
  @JvmField val format: AuctionFormat,
  dspUrls: List<String>,
  @JvmField val settings: Timestamp,
  @JvmField val slot: TrackingParameters,
  @JvmField val placementId: String?,
  @JvmField val meta: AdSlot?,
  unknownFields: ByteString
) : Message<AuctionConfigMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * Stored as Wire's immutable copy of the given list, so it cannot be changed through this
   * message.
   */
  @JvmField
  val dspUrls: List<String> = immutableCopyOf("dsp_urls", dspUrls)

  /**
   * Convenience constructor for building a fresh message: no dspUrls and no unknown fields.
   */
  constructor(
    format: AuctionFormat,
    settings: Timestamp,
    slot: TrackingParameters,
    placementId: String?,
    meta: AdSlot?
  ) : this(
    format = format,
    dspUrls = emptyList(),
    settings = settings,
    slot = slot,
    placementId = placementId,
    meta = meta,
    unknownFields = ByteString.EMPTY
  )

  /**
   * Always throws, so new instances come only from the two constructors.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AuctionConfigMessage) return false
    // Unknown bytes are compared first, so two messages with equal fields but different
    // unrecognized data are not equal.
    if (unknownFields != other.unknownFields) return false
    if (format != other.format) return false
    if (dspUrls != other.dspUrls) return false
    if (settings != other.settings) return false
    if (slot != other.slot) return false
    if (placementId != other.placementId) return false
    if (meta != other.meta) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached value starts at 0, so a result that itself comes out as 0 is never kept and is
    // recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Non-null fields hash directly; only placementId and meta need the null-to-0 fallback.
      result = result * 37 + format.hashCode()
      result = result * 37 + dspUrls.hashCode()
      result = result * 37 + settings.hashCode()
      result = result * 37 + slot.hashCode()
      result = result * 37 + (placementId?.hashCode() ?: 0)
      result = result * 37 + (meta?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Prints the base64 form of the full encoding instead of field names, and encodes again on every
   * call.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AuctionConfigMessage> = TrackRequestAdapter(FieldEncoding.LENGTH_DELIMITED, AuctionConfigMessage::class, Syntax.PROTO_2)
  }
}
