/*
 * Holds an immutable proto2 message of four optional nested messages plus unrecognised bytes.
 * Equality and a cached hash cover all five, and one shared adapter does the wire encoding and
 * decoding.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class AdPlacement(
  @JvmField
  val location: MintegralRequestAdExt?,
  @JvmField
  val timing: QuadStringMessage?,
  @JvmField
  val format: TrackingInfo?,
  @JvmField
  val metrics: AdPlacementRequest?,
  unknownFields: ByteString,
) : Message<AdPlacement, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, because the builder type parameter is Nothing, so instances come only from the
   * constructor or the adapter.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AdPlacement) return false
    // Unrecognised bytes count toward equality, so messages with identical fields but different
    // unknown data are unequal.
    if (unknownFields != other.unknownFields) return false
    if (location != other.location) return false
    if (timing != other.timing) return false
    if (format != other.format) return false
    if (metrics != other.metrics) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // Zero marks the cache as empty, so a hash that truly comes out as zero is recomputed on every
    // call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (location?.hashCode() ?: 0)
      result = result * 37 + (timing?.hashCode() ?: 0)
      result = result * 37 + (format?.hashCode() ?: 0)
      result = result * 37 + (metrics?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Prints the encoded bytes as Base64 rather than listing the fields.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AdPlacement> = RequestAdExtAdapter(
      FieldEncoding.LENGTH_DELIMITED, 
      AdPlacement::class, 
      Syntax.PROTO_2
    ) as ProtoAdapter<AdPlacement>
  }
}
