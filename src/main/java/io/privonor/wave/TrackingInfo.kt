/*
 * Immutable protobuf message holding three token strings, built only by its constructor since
 * newBuilder always throws. equals compares unknownFields and then the three tokens in order.
 * hashCode folds the same values in that order and caches the result in the base class. toString
 * returns the Base64 of the ADAPTER encoding rather than the token text.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * bidToken is the only required field here; impressionToken and visitToken may be null when absent.
 */
public class TrackingInfo(
  @JvmField public val bidToken: String,
  @JvmField public val impressionToken: String? = null,
  @JvmField public val visitToken: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TrackingInfo, Nothing>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TrackingInfo) return false
    // Differing unknown bytes make two messages unequal even when all three tokens match.
    if (unknownFields != other.unknownFields) return false
    if (bidToken != other.bidToken) return false
    if (impressionToken != other.impressionToken) return false
    if (visitToken != other.visitToken) return false
    return true
  }

  public override fun hashCode(): Int {
    // A cache value of 0 means not yet computed, so a hash that really equals 0 is recomputed each
    // call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Worked example: if unknownFields hashed to 1 and bidToken to 2, with both optionals null,
      // the steps give 39, then 1443, then 53391. Nulls add 0 but are still multiplied.
      result = result * 37 + bidToken.hashCode()
      result = result * 37 + (impressionToken?.hashCode() ?: 0)
      result = result * 37 + (visitToken?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String = adapter.encodeByteString(this).base64()

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TrackingInfo> = MetaRequestAdExtAdapter(
      FieldEncoding.LENGTH_DELIMITED, 
      TrackingInfo::class, 
      Syntax.PROTO_2
    ) as ProtoAdapter<TrackingInfo>
  }
}
